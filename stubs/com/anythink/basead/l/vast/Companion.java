// Stand-in for the ad SDK's VAST <Companion> element: consumes the whole element.
package com.anythink.basead.l.vast;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class Companion extends VastElement {

    public Companion(XmlPullParser parser) throws IOException, XmlPullParserException {
        skip(parser);
    }
}
