// Stand-in for the third-party DSP SDK's ad request parameters and its load/show listener types.
package com.qumeng.advlib.core;

public class AdRequestParam {

    public final String adslotID;
    public final int adType;
    public final String adm;
    public final ADLoadListener adLoadListener;

    public AdRequestParam(Builder builder) {
        this.adslotID = builder.adslotID;
        this.adType = builder.adType;
        this.adm = builder.adm;
        this.adLoadListener = builder.adLoadListener;
    }

    public static class Builder {

        String adslotID;
        int adType;
        String adm;
        ADLoadListener adLoadListener;

        public Builder adslotID(String adslotID) {
            this.adslotID = adslotID;
            return this;
        }

        public Builder adType(int adType) {
            this.adType = adType;
            return this;
        }

        public Builder setAdm(String adm) {
            this.adm = adm;
            return this;
        }

        public Builder adLoadListener(ADLoadListener adLoadListener) {
            this.adLoadListener = adLoadListener;
            return this;
        }

        public AdRequestParam build() {
            return new AdRequestParam(this);
        }
    }

    public interface ADLoadListener {

        void onLoaded(IMultiAdObject ad);

        void onLoadFailed(String msg);
    }

    public interface ADRewardVideoListener {

        void onShowed();

        void onVideoError();

        void onPlayEnd();

        void onClicked();

        void onRewarded();

        void onClosed();
    }

    public interface ADInteractionListener {

        void onShown();

        void onError(String msg);

        void onClicked();

        void onClosed();
    }
}
