// Stand-in for the ad SDK's holder of the current app config.
package com.anythink.core.config;

public class AppConfigHolder {

    private static volatile AppConfig appConfig;

    public static AppConfig getAppConfig() {
        return appConfig;
    }

    public static void setAppConfig(AppConfig config) {
        appConfig = config;
    }
}
