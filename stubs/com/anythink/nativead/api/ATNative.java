// Stand-in for the ad SDK's native-ad loader: no network; the placement fills only when a test
// lists it in ATSDK.FILLED_PLACEMENTS, otherwise makeAdRequest answers "no fill".
package com.anythink.nativead.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ErrorCode;

import java.util.Map;

public class ATNative {

    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ATSDK.FILLED_PLACEMENTS.contains(placementId)) {
                nativeAd = new NativeAd();
                if (listener != null) listener.onNativeAdLoaded();
            } else if (listener != null) {
                listener.onNativeAdLoadFail(ErrorCode.getErrorCode("4001", "", "no fill"));
            }
        });
    }

    public NativeAd getNativeAd() {
        return nativeAd;
    }
}
