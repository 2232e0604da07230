// Stand-in for the ad SDK's VAST <CreativeExtension> element: consumes the whole element.
package com.anythink.basead.l.vast;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class CreativeExtension extends VastElement {

    public CreativeExtension(XmlPullParser parser) throws IOException, XmlPullParserException {
        skip(parser);
    }
}
