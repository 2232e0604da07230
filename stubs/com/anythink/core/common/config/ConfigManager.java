// Stand-in for the ad SDK's SDK-wide config manager: the test-mode switch and one session id per
// placement.
package com.anythink.core.common.config;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ConfigManager {

    private static volatile ConfigManager instance;

    public volatile boolean testMode;
    public final Map<String, String> sessionIds = new ConcurrentHashMap<>();

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public boolean isTestMode() {
        return testMode;
    }

    public String getSessionId(String placementId) {
        return sessionIds.computeIfAbsent(String.valueOf(placementId), id -> UUID.randomUUID().toString());
    }
}
