// Stand-in for the ad SDK's load-session callback.
package com.anythink.core.common.ranking.constants.api;

public interface LoadCallback {

    void onFinish();
}
