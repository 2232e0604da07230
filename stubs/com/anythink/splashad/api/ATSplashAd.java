// Stand-in for the ad SDK's splash ad: no network; the placement fills only when a test lists it
// in ATSDK.FILLED_PLACEMENTS, otherwise loadAd answers "no fill".
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ErrorCode;

import java.util.Map;

public class ATSplashAd {

    private final String placementId;
    private final ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void loadAd() {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ATSDK.FILLED_PLACEMENTS.contains(placementId)) listener.onAdLoaded(false);
            else listener.onNoAdError(ErrorCode.getErrorCode("4001", "", "no fill"));
        });
    }

    public void show(Activity activity, ViewGroup container) {
        if (listener == null || !ATSDK.FILLED_PLACEMENTS.contains(placementId)) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            ATAdInfo info = new ATAdInfo();
            listener.onAdShow(info);
            listener.onAdDismiss(info, new ATSplashAdExtraInfo());
        });
    }
}
