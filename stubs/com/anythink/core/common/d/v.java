// Stand-in for the ad SDK's short-named privacy settings: whether device ids may be used at all.
package com.anythink.core.common.d;

import android.content.Context;

public class v {

    private static final v instance = new v();

    public volatile boolean deviceIdAllowed = true;

    public static v a(Context context) {
        return instance;
    }

    public boolean b() {
        return deviceIdAllowed;
    }
}
