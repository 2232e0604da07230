// Stand-in for the ad SDK's ad source score listener.
package com.anythink.core.common.model;

public interface ScoreListener {

    void onScoreUpdate(AdSourceBidInfo info, double score);
}
