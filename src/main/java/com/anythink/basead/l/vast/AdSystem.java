/*
 * Captures an element's version attribute and text content from a parser positioned on its start
 * tag.
 */
package com.anythink.basead.l.vast;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AdSystem extends VastElement {

    public String version;
    public String value;

    public AdSystem(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Null if absent; read before readText, while the parser is still on the start tag.
        version = parser.getAttributeValue(null, "version");
        value = readText(parser);
    }

    private String getVersion() {
        return version;
    }

    private String getValue() {
        return value;
    }

}
