/*
 * Wraps one loaded ad object from the ad SDK behind the two interfaces it implements, and passes
 * show requests for rewarded video, interaction and splash formats on to that object. Each show
 * method registers an anonymous SDK listener that relays show, click, reward, close and failure
 * events to whatever listener was last stored through a(listener). That listener should therefore
 * be set before showing. The same ad object is handed to a lazily built QmNativeAd on the native
 * path, and b() destroys it, after which a() reports false.
 */
package com.anythink.basead.dsp;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.basead.d.g_2;
import com.anythink.basead.f.b.d_2;
import com.anythink.basead.g.j;
import com.anythink.basead.g.k;
import com.anythink.core.common.h.bj;
import com.anythink.core.common.h.x;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;

import java.util.Map;

public final class DspAdWrapper implements com.anythink.basead.f.b.c_2, d_2 {


    /**
     * Becomes null after b(), which makes a() return false and sends the show methods into their
     * failure branch.
     */
    public IMultiAdObject adObject;

    /**
     * Built on the first call to the context-taking factory method and returned unchanged on later
     * calls.
     */
    public com.anythink.basead.f.b.a.d_2 adapter;
    /**
     * Read each time a callback fires rather than captured, so replacing it after a show redirects
     * later events.
     */
    public com.anythink.basead.g.a adListener;

    public DspAdWrapper(IMultiAdObject adObject) {
        this.adObject = adObject;

    }

    @Override
    public final boolean a() {
        // Readiness means only that the SDK object is still held; the SDK is not asked about the
        // ad's state.
        return adObject != null;
    }

    @Override
    public final void b() {
        // Destroys the SDK object first, then drops the reference so later show calls take their
        // failure branch.
        adObject.destroy();
        adObject = null;
    }

    @Override
    public final View a(Context context) {
        return null;
    }

    @Override
    public final void a(com.anythink.basead.g.a adListener) {
        this.adListener = adListener;
    }

    @Override
    public final void a(Activity activity, Map<String, Object> localMap, int orientation, String tagId, String extra, String scenario) {
        // Needs both an activity and a live ad object; otherwise nothing is shown and any listener
        // gets a "DSP Model is empty" failure.
        if (activity != null && adObject != null) {
            adObject.showRewardVideo(activity, new AdRequestParam.ADRewardVideoListener() {


                @Override
                public void onShowed() {
                    if (adListener != null) {
                        // Every listener hears the show, but video start is reported only when the
                        // listener is also a k.
                        adListener.onAdShow(new j());
                    }
                    if (adListener != null && adListener instanceof k) {
                        ((k) adListener).onVideoAdPlayStart();
                    }
                }

                @Override
                public void onVideoError() {
                    // Video errors, like the rest of this listener's events, reach only k
                    // listeners; a plain listener hears nothing.
                    if (adListener != null && adListener instanceof k) {
                        ((k) adListener).onShowFailed(g_2.a("", "Callback VideoError"));
                    }
                }

                @Override
                public void onPlayEnd() {
                    if (adListener != null && adListener instanceof k) {
                        ((k) adListener).onVideoAdPlayEnd();
                    }
                }


                @Override
                public void onClicked() {
                    if (adListener != null && adListener instanceof k) {
                        ((k) adListener).onAdClick(new j());
                    }

                }

                @Override
                public void onRewarded() {
                    if (adListener != null && adListener instanceof k) {
                        ((k) adListener).onRewarded();
                    }
                }


                @Override
                public void onClosed() {
                    if (adListener != null && adListener instanceof k) {
                        ((k) adListener).onAdClosed();
                    }
                }

            });
        } else if (adListener != null) {
            adListener.onShowFailed(g_2.a("", "DSP Model is empty"));
        }

    }

    @Override
    public final void b(Activity activity, Map<String, Object> localMap, int orientation, String tagId, String extra, String scenario) {
        if (activity != null && adObject != null) {
            // Unlike the rewarded path, every interaction event goes to the base listener without
            // needing k.
            adObject.showInteractionAd(activity, new AdRequestParam.ADInteractionListener() {
                @Override
                public void onShown() {
                    if (adListener != null) {
                        adListener.onAdShow(new j());
                    }
                }

                @Override
                public void onError(String msg) {
                    if (adListener != null) {
                        // The SDK message is appended to fixed text, so a message "timeout" yields
                        // "Callback VideoError,timeout".
                        adListener.onShowFailed(g_2.a("", "Callback VideoError," + msg));
                    }
                }

                @Override
                public void onClicked() {
                    if (adListener != null) {
                        adListener.onAdClick(new j());
                    }

                }

                @Override
                public void onClosed() {
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

            });
        } else if (adListener != null) {
            adListener.onShowFailed(g_2.a("", "DSP Model is empty"));
        }
    }

    @Override
    public final void a(ViewGroup transparentContainer, Map<String, Object> extra, boolean splashFlag) {
        // A missing container or ad object is reported as a close rather than a show failure, so
        // the caller treats the splash as finished.
        if (transparentContainer != null && adObject != null) {
            adObject.showSplashView(transparentContainer, new IMultiAdObject.SplashEventListener() {
                @Override
                public void onShown() {
                    if (adListener != null) {
                        adListener.onAdShow(new j());
                    }
                }

                @Override
                public void onClicked() {
                    if (adListener != null) {
                        adListener.onAdClick(new j());
                    }
                }

                @Override
                public void onClosedSkip() {
                    // Records the close reason in the caller's map before notifying: 2 for a skip,
                    // 1 for a normal close; extra must therefore be a non-null, mutable map.
                    extra.put("close_scene", 2);
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onClosedNormal() {
                    extra.put("close_scene", 1);
                    if (adListener != null) {
                        adListener.onAdClosed();
                    }
                }
            });
        } else if (adListener != null) {
            adListener.onAdClosed();
        }
    }

    @Override
    public final com.anythink.basead.f.b.a.d_2 a(Context context, bj adSourceAdapter, x adsourceImpressionRecord, boolean keepMute) {
        // Later calls ignore their new arguments and return the adapter built first.
        if (adapter == null) {
            adapter = new QmNativeAd(context, adObject, adSourceAdapter, adsourceImpressionRecord, keepMute);
        }
        return adapter;
    }
}
