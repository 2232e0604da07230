// Stand-in for the ad SDK's saved per-placement setting: the last request result saved for it.
package com.anythink.core.common.model;

public class UserSetting {

    public final AdRequestResult result;

    public UserSetting(AdRequestResult result) {
        this.result = result;
    }
}
