/*
 * Collects each Verification child of the current element into a list and skips other children;
 * with no match the list is empty, not null.
 */
package com.anythink.basead.l.vast;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AdVerifications extends VastElement {

    public static final String TAG_VERIFICATION = "Verification";

    public final ArrayList<Verification> verifications;

    public AdVerifications(XmlPullParser parser) throws IOException, XmlPullParserException {
        verifications = new ArrayList<>();
        // Stops at this element's own end tag, since each child handler consumes its whole subtree
        // and leaves the parser on that child's end tag.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name != null && name.equals(TAG_VERIFICATION)) {
                parser.require(XmlPullParser.START_TAG, null, TAG_VERIFICATION);
                verifications.add(new Verification(parser));
                // Throws XmlPullParserException if the Verification parse stopped anywhere but its
                // own end tag.
                parser.require(XmlPullParser.END_TAG, null, TAG_VERIFICATION);
            } else {
                skip(parser);
            }
        }
    }

    private ArrayList<Verification> getVerifications() {
        return verifications;
    }

}
