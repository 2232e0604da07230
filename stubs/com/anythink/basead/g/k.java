// Stand-in for the ad SDK's video ad event listener: the ad events plus play start, play end and reward.
package com.anythink.basead.g;

public interface k extends a {

    void onVideoAdPlayStart();

    void onVideoAdPlayEnd();

    void onRewarded();
}
