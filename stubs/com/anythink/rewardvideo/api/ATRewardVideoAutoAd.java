// Stand-in for the ad SDK's auto-loading reward video: no network; a placement fills only when a
// test lists it in ATSDK.FILLED_PLACEMENTS, otherwise every load answers "no fill".
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ErrorCode;

public class ATRewardVideoAutoAd {

    public static void init(Context context, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (String placementId : placementIds) {
                if (isAdReady(placementId)) listener.onRewardVideoAutoLoaded(placementId);
                else listener.onRewardVideoAutoLoadFail(placementId, ErrorCode.getErrorCode("4001", "", "no fill"));
            }
        });
    }

    public static boolean isAdReady(String placementId) {
        return ATSDK.FILLED_PLACEMENTS.contains(placementId);
    }

    public static void show(Activity activity, String placementId, ATRewardVideoAutoEventListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!isAdReady(placementId)) {
                listener.onRewardedVideoAdPlayFailed(ErrorCode.getErrorCode("4001", "", "no fill"), null);
                return;
            }
            ATAdInfo info = new ATAdInfo();
            listener.onRewardedVideoAdPlayStart(info);
            listener.onRewardedVideoAdPlayEnd(info);
            listener.onReward(info);
            listener.onRewardedVideoAdClosed(info);
        });
    }
}
