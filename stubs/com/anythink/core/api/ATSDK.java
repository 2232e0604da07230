// Stand-in for the ad SDK's entry point: no network is reached, settings have no effect.
package com.anythink.core.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class ATSDK {

    /** Test switch: placement ids listed here fill; every other load answers "no fill". Only tests set it. */
    public static final Set<String> FILLED_PLACEMENTS = new HashSet<>();

    public static void init(Context context, String appId, String appKey) {
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void setAdLogoVisible(boolean visible) {
    }

    public static void setChannel(String channel) {
    }

    public static void start() {
    }

    /** No personalisation choice is ever recorded here: 0. */
    public static int getPersionalizedAdStatus() {
        return 0;
    }
}
