/*
 * Captures an element's id attribute and text content; the id is read first, while the parser is
 * still on the start tag.
 */
package com.anythink.basead.l.vast;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Identified extends VastElement {

    public String id;
    public String value;

    public Identified(XmlPullParser parser) throws IOException, XmlPullParserException {
        id = parser.getAttributeValue(null, "id");
        value = readText(parser);
    }

    private String getId() {
        return id;
    }

    public final String getValue() {
        return value;
    }

}
