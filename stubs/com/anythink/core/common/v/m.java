// Stand-in for the ad SDK's short-named device utilities: device info as JSON text.
package com.anythink.core.common.v;

import android.os.Build;

import org.json.JSONObject;

public class m {

    public static String H() {
        JSONObject info = new JSONObject();
        try {
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("os_version", Build.VERSION.RELEASE);
        } catch (Exception e) {
        }
        return info.toString();
    }
}
