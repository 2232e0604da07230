// Stand-in for the ad SDK's common utilities: the secondary-domain switch and new request ids.
package com.anythink.core.common;

import java.util.UUID;

public class CommonUtils {

    private static final CommonUtils instance = new CommonUtils();

    // when true, requests go to the alternate URLs
    public static volatile boolean secondaryDomain;

    public static CommonUtils getInstance() {
        return instance;
    }

    public static boolean useSecondaryDomain() {
        return secondaryDomain;
    }

    public static String getRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
