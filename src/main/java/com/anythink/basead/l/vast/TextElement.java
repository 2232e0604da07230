/*
 * Base for elements whose only data is their text content, read by readText at construction and
 * exposed via getValue.
 */
package com.anythink.basead.l.vast;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TextElement extends VastElement {

    public String value;

    public TextElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        value = readText(parser);
    }

    public final String getValue() {
        return value;
    }

}
