// Stand-in for the ad SDK's app foreground/background listener.
package com.anythink.core.common.manager;

public interface AppStateListener {

    void onForegroundChanged(boolean isForeground);
}
