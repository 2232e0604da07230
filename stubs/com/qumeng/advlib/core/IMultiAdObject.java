// Stand-in for the third-party DSP SDK's loaded ad object and its listener types.
package com.qumeng.advlib.core;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface IMultiAdObject {

    void destroy();

    void showRewardVideo(Activity activity, AdRequestParam.ADRewardVideoListener listener);

    void showInteractionAd(Activity activity, AdRequestParam.ADInteractionListener listener);

    void showSplashView(ViewGroup container, SplashEventListener listener);

    AppInformation getAppInformation();

    Pair<Integer, Integer> getMediaSize();

    int getMaterialType();

    int getInteractionType();

    void setOnMediaStateListener(MediaStateListener listener);

    void setDownloadListener(IAppDownloadListener listener);

    void setADStateListener(ADStateListener listener);

    void bindView(ViewGroup container, ADEventListener listener);

    void bindEvent(ViewGroup view, List<View> clickViews, List<View> creativeViews, ADEventListener listener);

    void bindEvent(ViewGroup view, List<View> clickViews, ADEventListener listener);

    View getTwistView(Context context);

    View getVideoView(Context context);

    long getVideoDuration();

    String getTitle();

    String getDesc();

    String getAppLogoUrl();

    String getQMLogo();

    String getAppName();

    List<String> getImageUrls();

    interface SplashEventListener {

        void onShown();

        void onClicked();

        void onClosedSkip();

        void onClosedNormal();
    }

    interface ADStateListener {

        void onStateChanged(int state);
    }

    interface ADEventListener {

        void onAdFailed(String reason);

        void onAdShown();

        void onAdClicked();
    }

    interface MediaStateListener {

        void onVideoInit();

        void onVideoLoading();

        void onVideoReady();

        void onVideoLoadSuccess();

        void onVideoLoadTimeout();

        void onVideoPlay();

        void onVideoPause();

        void onVideoError(int what, int extra);

        void onVideoCompleted();

        void onVideoStop();
    }
}
