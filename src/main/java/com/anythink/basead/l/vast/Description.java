/*
 * A TextElement whose value is the text content read by the superclass constructor.
 */
package com.anythink.basead.l.vast;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class Description extends TextElement {

    public Description(XmlPullParser parser) throws IOException, XmlPullParserException {
        super(parser);
    }

}
