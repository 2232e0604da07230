/*
 * Gathers the Extension children of an Extensions element into a list, each parsed by Extension,
 * and skips any other child element.
 */
package com.anythink.basead.l.vast;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class Extensions extends VastElement {

    public static final String TAG_EXTENSIONS = "Extensions";

    public static final String TAG_EXTENSION = "Extension";

    public ArrayList<Extension> extensions;

    public Extensions(XmlPullParser parser) throws IOException, XmlPullParserException {
        extensions = new ArrayList<>();
        parser.require(XmlPullParser.START_TAG, null, TAG_EXTENSIONS);
        // The loop ends at the Extensions end tag, relying on each child handler to leave the
        // parser on that child's end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name != null && name.equals(TAG_EXTENSION)) {
                parser.require(XmlPullParser.START_TAG, null, TAG_EXTENSION);
                extensions.add(new Extension(parser));
                // Throws XmlPullParserException if Extension stopped anywhere other than its own
                // end tag.
                parser.require(XmlPullParser.END_TAG, null, TAG_EXTENSION);
            } else {
                skip(parser);
            }
        }
    }

    public final ArrayList<Extension> getExtensions() {
        return extensions;
    }

}
