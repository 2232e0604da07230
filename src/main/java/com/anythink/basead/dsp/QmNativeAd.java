/*
 * Adapts one SDK ad object to the native ad base class. The constructor reads app info and media
 * size and classifies the material as video or image. The getters pass title, text, images, app
 * details and sizes through, falling back to the base class when the object or app info is absent.
 * a(view, ...) binds the object either to an internal container or to the caller's views, and
 * registers listeners that call methods on the inherited fields v and w. Download progress is kept
 * in downloadStatus by DownloadStatusListener. After r() destroys the object, the getters return
 * base-class values.
 */
package com.anythink.basead.dsp;

import android.content.Context;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.basead.f.b.a.d_2;
import com.anythink.basead.g.j;
import com.anythink.basead.ui.BaseMediaATView;
import com.anythink.core.common.h.bj;
import com.anythink.core.common.h.x;
import com.qumeng.advlib.core.AppInformation;
import com.qumeng.advlib.core.IAppDownloadListener;
import com.qumeng.advlib.core.IMultiAdObject;

import java.util.List;

public final class QmNativeAd extends d_2 {

    public final String tag = QmNativeAd.class.getSimpleName();

    public IMultiAdObject adObject;

    /**
     * Filled by bindView when u is set, and returned as the media view in that case.
     */
    public FrameLayout container;
    /**
     * Starts at 0 and is changed only by DownloadStatusListener; A() returns it.
     */
    public int downloadStatus;

    /**
     * The video fields are set only for materials 4 and 9, and the image fields only for 1 to 3;
     * any other material leaves all four at zero.
     */
    public int videoWidth;
    public int videoHeight;
    public int imageWidth;
    public int imageHeight;

    /**
     * Fetched once here; getters that use it check it for null.
     */
    public AppInformation appInfo;


    public QmNativeAd(Context context, IMultiAdObject adObject, bj adSourceAdapter, x adsourceImpressionRecord, boolean keepMute) {
        super(context, adSourceAdapter, adsourceImpressionRecord, keepMute);

        this.adObject = adObject;

        // adObject is dereferenced directly here, so the constructor needs a non-null object.
        appInfo = adObject.getAppInformation();

        this.container = new FrameLayout(context.getApplicationContext());
        this.downloadStatus = 0;
        Pair<Integer, Integer> mediaSize = adObject.getMediaSize();
        Integer mediaWidth = 0;
        Integer mediaHeight = 0;
        // If the SDK reports no media size, both dimensions stay 0.
        if (mediaSize != null) {
            mediaWidth = mediaSize.first;
            mediaHeight = mediaSize.second;
        }

        int materialType = adObject.getMaterialType();
        // For example, material 2 at 640x360 sets z to 2, and x() and y() return 640 and 360 while
        // D() and E() stay 0; unlisted materials leave z untouched.
        switch (materialType) {
            case 4:
            case 9: {
                z = 1;
                videoWidth = mediaWidth;
                videoHeight = mediaHeight;

            }
            break;
            case 1:
            case 2:
            case 3: {
                z = 2;
                imageWidth = mediaWidth;
                imageHeight = mediaHeight;

            }
            break;


        }
    }

    /**
     * Performs the same two listener registrations that a(view, ...) does inline at its end.
     */
    private void bindMediaListeners() {
        adObject.setOnMediaStateListener(new VideoStateListener(this));
        adObject.setDownloadListener(new DownloadStatusListener(this));
    }

    @Override
    public final void a(View view, List<View> clickViews, List<View> creativeViews, FrameLayout.LayoutParams layoutParams, View cacheView) {
        try {

            if (adObject == null) {
                Log.e(tag, "prepare: adModel is null");
                return;
            }
            adObject.setADStateListener(new IMultiAdObject.ADStateListener() {
                @Override
                public void onStateChanged(int state) {
                    // Only state 2 is relayed, as a close; other states are ignored.
                    if (state == 2 && v != null) {
                        v.onAdClosed();
                    }
                }

            });

            IMultiAdObject.ADEventListener eventListener = new IMultiAdObject.ADEventListener() {
                @Override
                public void onAdFailed(String reason) {
                    // Failures are only logged, not forwarded.
                    Log.e(tag, "onAdFailed: " + reason);
                }

                @Override
                public void onAdShown() {
                    if (v != null) {
                        v.onAdShow(new j());
                    }
                }

                @Override
                public void onAdClicked() {
                    if (v != null) {
                        v.onAdClick(new j());
                    }
                }

            };

            // When u is set, the SDK renders into the internal container and the caller's views
            // are ignored. Otherwise the view must be a ViewGroup, and a non-null creativeViews
            // picks the overload that takes it. A view of any other type binds nothing.
            if (u) {
                adObject.bindView(container, eventListener);
            } else if (view instanceof ViewGroup) {
                if (creativeViews != null) {
                    adObject.bindEvent((ViewGroup) view, clickViews, creativeViews, eventListener);
                } else {
                    adObject.bindEvent((ViewGroup) view, clickViews, eventListener);
                }
            }
            // Registered after either kind of binding; each call creates a new
            // DownloadStatusListener, so wasPaused starts false.
            adObject.setOnMediaStateListener(new VideoStateListener(this));
            adObject.setDownloadListener(new DownloadStatusListener(this));
        } catch (Throwable e) {
            // Any failure while binding is logged and swallowed, leaving the ad possibly unbound.
            Log.e(tag, "prepare: bind failed", e);
        }


    }

    @Override
    public final View B() {
        if (adObject != null) {
            return adObject.getTwistView(r);
        }
        return super.B();
    }

    @Override
    public final ViewGroup b() {

        return null;
    }

    /**
     * Returns 0 for image materials, since only video materials set this size.
     */
    @Override
    public final int D() {
        return videoWidth;
    }

    @Override
    public final int E() {
        return videoHeight;
    }


    @Override
    public final long F() {
        if (adObject != null) {
            // Falls back to the base duration once r() has cleared the object.
            return adObject.getVideoDuration();
        }
        return super.F();
    }

    @Override
    public final View H() {
        return null;
    }

    @Override
    public final String l() {
        if (appInfo != null) {
            return appInfo.getPrivacyProtocolUrl();
        }
        return super.l();
    }

    @Override
    public final String m() {
        if (appInfo != null) {
            return appInfo.getAppVersion();
        }
        return super.m();
    }

    @Override
    public final String n() {
        if (appInfo != null) {
            return appInfo.getFunctionDescUrl();
        }
        return super.n();
    }


    @Override
    public final boolean o() {
        // True only for interaction type 2, the same case that z() maps to 4.
        if (adObject != null) {
            return adObject.getInteractionType() == 2;
        }
        return false;
    }

    @Override
    public final void r() {
        // The base cleanup runs first; afterwards every getter that checks adObject falls back to
        // the base class.
        super.r();
        adObject.destroy();
        adObject = null;
        container = null;
    }

    @Override
    public final int x() {
        // Returns 0 for video materials, since only image materials set this size.
        return imageWidth;

    }

    @Override
    public final int y() {
        return imageHeight;
    }

    @Override
    public final int A() {
        return downloadStatus;
    }

    @Override
    public final int z() {
        if (adObject != null) {
            // Maps interaction type 1 to 3 and type 2 to 4; other types, or a destroyed object,
            // use the base value.
            int interactionType = adObject.getInteractionType();
            if (interactionType == 1) {
                return 3;
            } else if (interactionType == 2) {
                return 4;
            }
        }
        return super.z();

    }

    /**
     * 广告标题
     */
    @Override
    public final String c() {
        if (adObject != null) {
            return adObject.getTitle();
        }
        return super.c();
    }

    /**
     * 广告描述
     */
    @Override
    public final String d() {
        if (adObject != null) {
            return adObject.getDesc();
        }
        return super.d();
    }

    /**
     * 广告按钮文案
     */
    @Override
    public final String e() {
        if (adObject != null) {
            // Type 2 gets a fixed download label; every other type uses the base text.
            return adObject.getInteractionType() == 2 ? "立即下载" : super.e();
        }
        return super.e();
    }

    /**
     * 广告Logo地址
     */
    @Override
    public final String f() {
        if (adObject != null) {
            return adObject.getAppLogoUrl();
        }
        return super.f();
    }

    /**
     * 广告图片地址
     */
    @Override
    public final String g() {
        if (adObject != null) {
            // Only the first image URL is used; a null or empty list falls back to the base value.
            if (adObject.getImageUrls() != null && adObject.getImageUrls().size() > 0) {
                return adObject.getImageUrls().get(0);
            }
        }
        return super.g();
    }

    @Override
    public final String h() {
        if (adObject != null) {
            return adObject.getQMLogo();
        }
        return super.h();
    }

    @Override
    public final String i() {
        if (adObject != null) {
            return adObject.getAppName();
        }
        return super.i();
    }

    @Override
    public final String j() {
        if (appInfo != null) {
            return appInfo.getDevelopers();
        }
        return super.j();
    }

    @Override
    public final String k() {
        if (appInfo != null) {
            return appInfo.getPermissionProtocolUrl();
        }
        return super.k();
    }

    @Override
    public final View a(Context context, boolean hasWindowFocus, BaseMediaATView.a videoListener) {
        try {
            if (adObject != null) {
                // Returns the container when u is set and the SDK video view for materials 4 and
                // 9. It returns null for other materials, after destroy, or when either call
                // throws.
                if (u) {
                    return this.container;
                } else if (adObject.getMaterialType() == 4 || adObject.getMaterialType() == 9) {
                    return adObject.getVideoView(r);
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    ///////////////// Media State //////////////////////
    public static final class VideoStateListener implements IMultiAdObject.MediaStateListener {

        /**
         * The back-reference through which video events reach w and F().
         */
        private final QmNativeAd owner;

        public VideoStateListener(QmNativeAd qmNativeAd) {
            owner = qmNativeAd;
        }

        @Override
        public void onVideoInit() {

        }

        @Override
        public void onVideoLoading() {

        }

        @Override
        public void onVideoReady() {
            // Video readiness, not onVideoPlay, triggers the start notification, which carries the
            // duration from F().
            notifyVideoStart();
        }

        @Override
        public void onVideoLoadSuccess() {

        }

        @Override
        public void onVideoLoadTimeout() {

        }

        @Override
        public void onVideoPlay() {

        }

        @Override
        public void onVideoPause() {

        }

        @Override
        public void onVideoError(int what, int extra) {
        }

        @Override
        public void onVideoCompleted() {
            notifyVideoComplete();
        }

        @Override
        public void onVideoStop() {
        }

        private void notifyVideoStart() {
            if (owner.w != null) {
                owner.w.onVideoAdStartPlay(owner.F());
            }
        }

        private void notifyVideoComplete() {
            if (owner.w != null) {
                owner.w.onVideoAdComplete();
            }
        }
    }

    public static final class DownloadStatusListener implements IAppDownloadListener {

        /**
         * Lets a resume change the status only after a pause; a failure clears it, so a later
         * resume without a new pause does nothing.
         */
        public boolean wasPaused;

        private final QmNativeAd owner;

        public DownloadStatusListener(QmNativeAd qmNativeAd) {
            owner = qmNativeAd;
        }

        @Override
        public void onDownloadStart() {
            // Values written here: start 1, install 2, pause 4, finish 5, failure 6, resume after
            // pause 7.
            owner.downloadStatus = 1;
        }

        @Override
        public void onDownloadPaused() {
            wasPaused = true;
            owner.downloadStatus = 4;
        }

        @Override
        public void onDownloadResumed() {
            // A resume without a preceding pause leaves downloadStatus unchanged.
            if (wasPaused) {
                wasPaused = false;
                owner.downloadStatus = 7;
            }
        }

        @Override
        public void onInstallStarted() {
            owner.downloadStatus = 2;
        }

        @Override
        public void onDownloadFinished() {
            owner.downloadStatus = 5;
        }

        @Override
        public void onDownloadFailed() {
            wasPaused = false;
            owner.downloadStatus = 6;
        }

    }

}
