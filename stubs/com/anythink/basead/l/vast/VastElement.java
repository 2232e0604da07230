// Stand-in for the ad SDK's VAST element base: reads an element's text and skips whole elements.
package com.anythink.basead.l.vast;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class VastElement {

    /**
     * With the parser on a START_TAG, returns the element's text, trimmed (child elements are
     * skipped), and leaves the parser on the element's END_TAG.
     */
    protected String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.START_TAG) {
                skip(parser);
            }
        }
        return text.toString().trim();
    }

    /**
     * With the parser on a START_TAG, consumes the whole element and leaves the parser on its
     * END_TAG.
     */
    protected void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, null);
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                case XmlPullParser.END_DOCUMENT:
                    throw new XmlPullParserException("unexpected end of document", parser, null);
                default:
                    break;
            }
        }
    }
}
