/*
 * Parses a Verification element, reading its vendor attribute and the text of its
 * JavaScriptResource and VerificationParameters children while skipping any other children.
 */
package com.anythink.basead.l.vast;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class Verification extends VastElement {

    public static final String TAG_JAVASCRIPT_RESOURCE = "JavaScriptResource";

    public static final String TAG_VERIFICATION_PARAMETERS = "VerificationParameters";

    public String vendor;

    public String javaScriptResource;

    public String verificationParameters;

    public String apiFramework;

    public Verification(XmlPullParser parser) throws IOException, XmlPullParserException {
        vendor = parser.getAttributeValue(null, "vendor");
        // Loops until this element's end tag; the caller checks afterward that the parser stopped
        // there.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name != null && name.equals(TAG_JAVASCRIPT_RESOURCE)) {
                parser.require(XmlPullParser.START_TAG, null, TAG_JAVASCRIPT_RESOURCE);
                // apiFramework comes from the JavaScriptResource element's own attribute, not from
                // Verification, so it must be read before readText leaves the start tag.
                apiFramework = parser.getAttributeValue(null, "apiFramework");
                // If the child appears more than once, later values overwrite earlier ones; a
                // missing child leaves the field null.
                javaScriptResource = readText(parser);
                parser.require(XmlPullParser.END_TAG, null, TAG_JAVASCRIPT_RESOURCE);
            } else if (name != null && name.equals(TAG_VERIFICATION_PARAMETERS)) {
                parser.require(XmlPullParser.START_TAG, null, TAG_VERIFICATION_PARAMETERS);
                // Same overwrite rule applies: the last VerificationParameters wins.
                verificationParameters = readText(parser);
                parser.require(XmlPullParser.END_TAG, null, TAG_VERIFICATION_PARAMETERS);
            } else {
                skip(parser);
            }
        }
    }

    private String getVendor() {
        return vendor;
    }

    private String getJavaScriptResource() {
        return javaScriptResource;
    }

    private String getVerificationParameters() {
        return verificationParameters;
    }

    private String getApiFramework() {
        return apiFramework;
    }

}
