// Stand-in for the ad SDK's auto-loading interstitial: no network; a placement fills only when a
// test lists it in ATSDK.FILLED_PLACEMENTS, otherwise every load answers "no fill".
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ErrorCode;

public class ATInterstitialAutoAd {

    public static void init(Context context, String[] placementIds, ATInterstitialAutoLoadListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (String placementId : placementIds) {
                if (isAdReady(placementId)) listener.onInterstitialAutoLoaded(placementId);
                else listener.onInterstitialAutoLoadFail(placementId, ErrorCode.getErrorCode("4001", "", "no fill"));
            }
        });
    }

    public static boolean isAdReady(String placementId) {
        return ATSDK.FILLED_PLACEMENTS.contains(placementId);
    }

    public static void show(Activity activity, String placementId, ATInterstitialAutoEventListener listener) {
        if (listener == null || !isAdReady(placementId)) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            ATAdInfo info = new ATAdInfo();
            listener.onInterstitialAdShow(info);
            listener.onInterstitialAdClose(info);
        });
    }
}
