/*
 * Reads a CreativeExtensions element into a list of CreativeExtension objects in document order,
 * ignoring other children; an element with no matching child yields an empty list.
 */
package com.anythink.basead.l.vast;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class CreativeExtensions extends VastElement {

    public static final String TAG_CREATIVE_EXTENSIONS = "CreativeExtensions";

    public static final String TAG_CREATIVE_EXTENSION = "CreativeExtension";

    public ArrayList<CreativeExtension> extensions;

    public CreativeExtensions(XmlPullParser parser) throws IOException, XmlPullParserException {
        extensions = new ArrayList<>();
        parser.require(XmlPullParser.START_TAG, null, TAG_CREATIVE_EXTENSIONS);
        // Non-start events such as whitespace text are ignored; the first END_TAG reached here is
        // this element's own, because children are consumed by their handlers.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name != null && name.equals(TAG_CREATIVE_EXTENSION)) {
                parser.require(XmlPullParser.START_TAG, null, TAG_CREATIVE_EXTENSION);
                extensions.add(new CreativeExtension(parser));
                // Throws if CreativeExtension did not leave the parser on its end tag.
                parser.require(XmlPullParser.END_TAG, null, TAG_CREATIVE_EXTENSION);
            } else {
                skip(parser);
            }
        }
    }

    private ArrayList<CreativeExtension> getExtensions() {
        return extensions;
    }

}
