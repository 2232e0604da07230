// Stand-in for the ad SDK's short-named SDK holder: the SDK context and the device-id keys the
// user has denied.
package com.anythink.core.common.d;

import android.content.Context;

import com.anythink.core.common.manager.ConfigManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class t {

    private static final t instance = new t();

    // keys such as "imei", "mac" or "android_id" that must not be collected
    public final Set<String> deniedKeys = new CopyOnWriteArraySet<>();

    public static t b() {
        return instance;
    }

    public Context g() {
        return ConfigManager.getInstance().getContext();
    }

    // true when the key may not be collected
    public boolean c(String key) {
        return deniedKeys.contains(key);
    }
}
