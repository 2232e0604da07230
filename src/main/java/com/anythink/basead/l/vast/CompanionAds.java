/*
 * Parses a CompanionAds element into a list of Companion objects, handing each Companion child to
 * its own parser and skipping any other child element.
 */
package com.anythink.basead.l.vast;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class CompanionAds extends VastElement {

    public static final String TAG_COMPANION_ADS = "CompanionAds";

    public static final String TAG_COMPANION = "Companion";

    public ArrayList<Companion> companions;

    public CompanionAds(XmlPullParser parser) throws IOException, XmlPullParserException {
        companions = new ArrayList<>();
        // Fails fast with XmlPullParserException unless the parser sits on the CompanionAds start
        // tag.
        parser.require(XmlPullParser.START_TAG, null, TAG_COMPANION_ADS);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name != null && name.equals(TAG_COMPANION)) {
                parser.require(XmlPullParser.START_TAG, null, TAG_COMPANION);
                companions.add(new Companion(parser));
                // Confirms Companion stopped on its own end tag; otherwise the loop's END_TAG
                // check would match the wrong element.
                parser.require(XmlPullParser.END_TAG, null, TAG_COMPANION);
            } else {
                skip(parser);
            }
        }
    }

    public final ArrayList<Companion> getCompanions() {
        return companions;
    }

}
