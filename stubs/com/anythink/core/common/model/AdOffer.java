// Stand-in for the ad SDK's ad offer: its URLs, ids, creative settings and video size.
package com.anythink.core.common.model;

public class AdOffer {

    public String offerId;
    public String requestId;
    public String zipUrl;
    public String videoUrl;
    public String templateUrl;
    // -1 until filled
    public int dataFetchStatus = -1;
    public UnitSetting offerSetting;
    public int creativeType;
    public int videoMode;
    public int adFormat;
    public int videoWidth;
    public int videoHeight;
    public boolean videoSizeChecked;

    public String getOfferId() {
        return offerId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public int getDataFetchStatus() {
        return dataFetchStatus;
    }

    public void setDataFetchStatus(int dataFetchStatus) {
        this.dataFetchStatus = dataFetchStatus;
    }

    public UnitSetting getOfferSetting() {
        return offerSetting;
    }

    public int getCreativeType() {
        return creativeType;
    }

    public int getVideoMode() {
        return videoMode;
    }

    public int getAdFormat() {
        return adFormat;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public boolean isVideoSizeChecked() {
        return videoSizeChecked;
    }

    public void markVideoSizeChecked() {
        videoSizeChecked = true;
    }
}
