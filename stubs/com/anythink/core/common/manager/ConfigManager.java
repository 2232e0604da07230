// Stand-in for the ad SDK's runtime manager: the SDK context, main-thread posting, the foreground
// state with its listeners, the data-fetch handler and the app config.
package com.anythink.core.common.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.config.AppConfig;
import com.anythink.core.config.AppConfigHolder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigManager {

    private static volatile ConfigManager instance;

    public volatile Context context;
    public volatile boolean foreground = true;
    public volatile DataFetchHandler dataFetchHandler;
    public final List<AppStateListener> foregroundListeners = new CopyOnWriteArrayList<>();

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

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public DataFetchHandler getDataFetchHandler() {
        return dataFetchHandler;
    }

    public void setDataFetchHandler(DataFetchHandler dataFetchHandler) {
        this.dataFetchHandler = dataFetchHandler;
    }

    public boolean isInForeground() {
        return foreground;
    }

    // records the new state and tells the listeners when it changes
    public void setForeground(boolean foreground) {
        if (this.foreground == foreground) {
            return;
        }
        this.foreground = foreground;
        for (AppStateListener listener : foregroundListeners) {
            listener.onForegroundChanged(foreground);
        }
    }

    public void addForegroundListener(AppStateListener listener) {
        foregroundListeners.add(listener);
    }

    public void removeForegroundListener(AppStateListener listener) {
        foregroundListeners.remove(listener);
    }

    public void updateAppConfig(AppConfig appConfig) {
        AppConfigHolder.setAppConfig(appConfig);
    }
}
