// Stand-in for the ad SDK's loaded native ad: it holds no material, so it draws nothing.
package com.anythink.nativead.api;

import android.view.View;

public class NativeAd {

    public boolean isNativeExpress() {
        return false;
    }

    public void renderAdContainer(ATNativeAdView view, View selfRenderView) {
    }

    public void prepare(ATNativeAdView view, ATNativePrepareExInfo info) {
    }

    public void manualImpressionTrack() {
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
    }

    public void destory() {
    }
}
