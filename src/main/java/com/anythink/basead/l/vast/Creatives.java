/*
 * Turns a Creatives element into an ordered list of Creative objects, one per Creative child,
 * skipping any other child; the parser ends on the Creatives end tag.
 */
package com.anythink.basead.l.vast;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class Creatives extends VastElement {

    public static final String TAG_CREATIVES = "Creatives";

    public static final String TAG_CREATIVE = "Creative";

    public ArrayList<Creative> creatives;

    public Creatives(XmlPullParser parser) throws IOException, XmlPullParserException {
        creatives = new ArrayList<>();
        // The caller must position the parser on the Creatives start tag or this throws
        // XmlPullParserException.
        parser.require(XmlPullParser.START_TAG, null, TAG_CREATIVES);
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name != null && name.equals(TAG_CREATIVE)) {
                // Asserts position before handing the parser to Creative, which reads up to its
                // own end tag.
                parser.require(XmlPullParser.START_TAG, null, TAG_CREATIVE);
                creatives.add(new Creative(parser));
                parser.require(XmlPullParser.END_TAG, null, TAG_CREATIVE);
            } else {
                skip(parser);
            }
        }
    }

    public final ArrayList<Creative> getCreatives() {
        return creatives;
    }

}
