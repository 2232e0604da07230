// Stand-in for the third-party DSP SDK's ad manager (no network): init and settings are kept; a
// request answers "no fill" unless a test has set fillObject, and its bidding token is empty.
package com.qumeng.advlib.api;

import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.QMConfig;

public class AiClkAdManager {

    // the SDK version this stand-in imitates the API of
    public static final String SDK_VERSION = "3.473.10.439";

    private static final AiClkAdManager instance = new AiClkAdManager();

    public volatile boolean personalRecommend;
    public volatile QMConfig config;
    // when set, requests load this ad object instead of answering "no fill"
    public volatile IMultiAdObject fillObject;

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static AiClkAdManager getInstance() {
        return instance;
    }

    public void setPersonalRecommend(boolean personalRecommend) {
        this.personalRecommend = personalRecommend;
    }

    public void init(QMConfig config) {
        this.config = config;
    }

    public AdRequest createAdRequest() {
        return new AdRequest();
    }

    public final class AdRequest {

        public String getBiddingToken(AdRequestParam param) {
            return "";
        }

        public void invokeADV(AdRequestParam param) {
            AdRequestParam.ADLoadListener listener = param.adLoadListener;
            if (listener == null) {
                return;
            }
            IMultiAdObject ad = fillObject;
            if (ad != null) {
                listener.onLoaded(ad);
            } else {
                listener.onLoadFailed("no fill");
            }
        }
    }
}
