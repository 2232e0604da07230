// Stand-in for the ad SDK's URL parameter encoder; the stand-in adds no encoding layer, so a URL
// comes back as given.
package com.anythink.core.common.net;

public class ParamEncoder {

    private static final ParamEncoder instance = new ParamEncoder();

    public static ParamEncoder getInstance() {
        return instance;
    }

    public String encodeUrl(String url) {
        return url;
    }
}
