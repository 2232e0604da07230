// Stand-in for the ad SDK's per-placement setting store: keeps the last saved request result of
// each placement in memory.
package com.anythink.core.common.storage;

import android.content.Context;

import com.anythink.core.common.model.AdRequestResult;
import com.anythink.core.common.model.UserSetting;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SettingStore {

    private static volatile SettingStore instance;

    public final Map<String, UserSetting> settings = new ConcurrentHashMap<>();

    public static SettingStore getInstance(Context context) {
        if (instance == null) {
            synchronized (SettingStore.class) {
                if (instance == null) {
                    instance = new SettingStore();
                }
            }
        }
        return instance;
    }

    public void remove(String placementId) {
        settings.remove(placementId);
    }

    public UserSetting load(String placementId) {
        return settings.get(placementId);
    }

    public void save(AdRequestResult result) {
        settings.put(result.getPlacementId(), new UserSetting(result));
    }
}
