/*
 * Parses an Extension element: records its type attribute and, if present, parses its
 * AdVerifications child, skipping every other child element.
 */
package com.anythink.basead.l.vast;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class Extension extends VastElement {

    public static final String TAG_EXTENSION = "Extension";

    public static final String TAG_AD_VERIFICATIONS = "AdVerifications";

    public String type;

    public AdVerifications adVerifications;

    public Extension(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Read before require and the loop, while the parser is still on the start tag; null if
        // absent.
        type = parser.getAttributeValue(null, "type");
        parser.require(XmlPullParser.START_TAG, null, TAG_EXTENSION);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // If several AdVerifications children appear, each replaces the previous, so only the
            // last is kept; with none, adVerifications stays null.
            if (name != null && name.equals(TAG_AD_VERIFICATIONS)) {
                parser.require(XmlPullParser.START_TAG, null, TAG_AD_VERIFICATIONS);
                adVerifications = new AdVerifications(parser);
                parser.require(XmlPullParser.END_TAG, null, TAG_AD_VERIFICATIONS);
            } else {
                skip(parser);
            }
        }
    }

    private String getType() {
        return type;
    }

    public final AdVerifications getAdVerifications() {
        return adVerifications;
    }

}
