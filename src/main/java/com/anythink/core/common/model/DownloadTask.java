/*
 * Carries the data for one download task: identifiers tying it to a click, request, offer,
 * placement and ad source; the URL, package, file path and display text; int switches for opening,
 * verification, re-download and background install; and running values for progress, size, timing,
 * scene and status. Every field is public and mutable, and each has a final getter and setter that
 * read or write it directly with no validation or conversion, so both routes give the same result.
 * Only isEnableUseWebViewUa derives a value. Nothing here synchronizes access, so a task shared
 * between threads needs outside coordination.
 */
package com.anythink.core.common.model;

public final class DownloadTask {

    /**
     * These identifiers default to null and are stored as given; this class checks neither
     * presence nor uniqueness.
     */
    public String uniqueId;
    public String clickId;
    public String requestId;
    public String offerId;
    public String url;
    public String pkgName;
    public String title;
    public String deeplinkClickAction;
    /**
     * Kept as an int, not a boolean; isEnableUseWebViewUa counts only exactly 1 as enabled.
     */
    public int enableUseWebViewUa;

    /**
     * Raw ints with no range check; any value a caller sets is returned unchanged by the getters.
     */
    public int downloadType;
    public int notificationType;

    public int intOpenSwitch;

    public int intOpenTime;
    /**
     * apkVerify and the two fields after it are int switches; their getters return the stored
     * number with no mapping to a boolean.
     */
    public int apkVerify;
    public int apkReDownload;
    public int apkAllowInstallInBg;

    /**
     * Plain strings; no URL parsing or validation happens in this class.
     */
    public String iconUrl;
    public String deeplinkUrl;
    public int offerSourceType;

    public String appName;
    public String dspId;
    public String desc;
    public String filePath;
    /**
     * Independent of enablePartDownload: nothing ties the two, so a count of 3 with the flag false
     * is accepted as is.
     */
    public int partCount;
    public boolean enablePartDownload;

    /**
     * Start and end are set separately with no ordering check, so an end before the start, or 0
     * for a task never finished, can occur.
     */
    public long downloadStartTimeStamp;
    public long downloadEndTimeStamp;

    /**
     * Plain int with no transition rules; each call to setStatus simply replaces the previous
     * value.
     */
    public int status;

    /**
     * An int stored and returned unchanged, not converted to 0 or 1.
     */
    public int uploadInstalledAgentEvent;

    /**
     * Two separate scene ints; setting one leaves the other as it was.
     */
    public int downloadingScene;
    public int recoverDownloadScene;

    /**
     * Starts as an empty string rather than null, so reading it before any setter gives an empty
     * string; the setter may still store null.
     */
    public String downloadFailedSceneList = "";

    public String actionOfferDownloadTk;

    /**
     * Default to null and are stored as given; networkFirmId is a String here, not a number.
     */
    public String placementId;
    public String adSourceId;
    public String networkFirmId;


    /**
     * progress and fileSize change independently; nothing caps progress at fileSize, and a caller
     * computing a percentage must handle a fileSize of 0 itself.
     */
    public long progress;

    public long fileSize;

    // offer的缓存时间
    public long offerCacheTime;

    public final long getDownloadStartTimeStamp() {
        return downloadStartTimeStamp;
    }

    public final long getDownloadEndTimeStamp() {
        return downloadEndTimeStamp;
    }

    public final int getApkVerify() {
        return apkVerify;
    }

    public final int getStatus() {
        return status;
    }

    public final int getUploadInstalledAgentEvent() {
        return uploadInstalledAgentEvent;
    }

    public final long getProgress() {
        return progress;
    }

    public final long getFileSize() {
        return fileSize;
    }

    public final int getApkReDownload() {
        return apkReDownload;
    }

    public final int getApkAllowInstallInBg() {
        return apkAllowInstallInBg;
    }


    /**
     * Returns 0 until setOfferCacheTime is called.
     */
    public final long getOfferCacheTime() {
        return offerCacheTime;
    }

    public final String getAppName() {
        return appName;
    }

    public final String getDspId() {
        return dspId;
    }

    public final String getActionOfferDownloadTk() {
        return actionOfferDownloadTk;
    }

    public final String getDesc() {
        return desc;
    }

    public final int getDownloadingScene() {
        return downloadingScene;
    }

    public final int getRecoverDownloadScene() {
        return recoverDownloadScene;
    }

    /**
     * Unlike the other String getters, which give null until set, this returns an empty string by
     * default.
     */
    public final String getDownloadFailedSceneList() {
        return downloadFailedSceneList;
    }

    public final String getPlacementId() {
        return placementId;
    }

    public final String getAdSourceId() {
        return adSourceId;
    }

    public final String getNetworkFirmId() {
        return networkFirmId;
    }

    public final String getFilePath() {
        return filePath;
    }

    public final int getPartCount() {
        return partCount;
    }

    public final boolean isEnablePartDownload() {
        return enablePartDownload;
    }

    public final String getUniqueId() {
        return uniqueId;
    }

    public final String getClickId() {
        return clickId;
    }

    public final String getRequestId() {
        return requestId;
    }

    public final String getOfferId() {
        return offerId;
    }

    public final String getUrl() {
        return url;
    }

    public final String getPkgName() {
        return pkgName;
    }

    public final String getTitle() {
        return title;
    }

    public final String getDeeplinkClickAction() {
        return deeplinkClickAction;
    }


    public final int getDownloadType() {
        return downloadType;
    }

    public final int getNotificationType() {
        return notificationType;
    }

    public final int getIntOpenSwitch() {
        return intOpenSwitch;
    }

    public final int getIntOpenTime() {
        return intOpenTime;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    /**
     * True only for the stored value 1, so 0 and 2 both give false; getEnableUseWebViewUa returns
     * the raw number.
     */
    public final boolean isEnableUseWebViewUa() {
        return enableUseWebViewUa == 1;
    }

    public final int getEnableUseWebViewUa() {
        return enableUseWebViewUa;
    }

    public final int getOfferSourceType() {
        return offerSourceType;
    }

    /**
     * Lists every field for logging; strings are quoted except dspId and desc, and uniqueId and
     * uploadInstalledAgentEvent appear under the labels uniqueID and isUploadInstalledAgentEvent.
     */
    @Override
    public final String toString() {
        return "DownloadTaskBean{" +
                "uniqueID='" + uniqueId + '\'' +
                ", clickId='" + clickId + '\'' +
                ", requestId='" + requestId + '\'' +
                ", offerId='" + offerId + '\'' +
                ", url='" + url + '\'' +
                ", pkgName='" + pkgName + '\'' +
                ", title='" + title + '\'' +
                ", deeplinkClickAction='" + deeplinkClickAction + '\'' +
                ", enableUseWebViewUa=" + enableUseWebViewUa +
                ", downloadType=" + downloadType +
                ", notificationType=" + notificationType +
                ", intOpenSwitch=" + intOpenSwitch +
                ", intOpenTime=" + intOpenTime +
                ", apkVerify=" + apkVerify +
                ", apkReDownload=" + apkReDownload +
                ", apkAllowInstallInBg=" + apkAllowInstallInBg +
                ", iconUrl='" + iconUrl + '\'' +
                ", deeplinkUrl='" + deeplinkUrl + '\'' +
                ", offerSourceType=" + offerSourceType +
                ", appName='" + appName + '\'' +
                ", filePath='" + filePath + '\'' +
                ", partCount=" + partCount +
                ", enablePartDownload=" + enablePartDownload +
                ", downloadStartTimeStamp=" + downloadStartTimeStamp +
                ", downloadEndTimeStamp=" + downloadEndTimeStamp +
                ", status=" + status +
                ", isUploadInstalledAgentEvent=" + uploadInstalledAgentEvent +
                ", downloadingScene=" + downloadingScene +
                ", recoverDownloadScene=" + recoverDownloadScene +
                ", downloadFailedSceneList='" + downloadFailedSceneList + '\'' +
                ", actionOfferDownloadTk='" + actionOfferDownloadTk + '\'' +
                ", placementId='" + placementId + '\'' +
                ", adSourceId='" + adSourceId + '\'' +
                ", networkFirmId='" + networkFirmId + '\'' +
                ", progress=" + progress +
                ", fileSize=" + fileSize +
                ", offerCacheTime=" + offerCacheTime +
                ", dspId=" + dspId +
                ", desc=" + desc +
                '}';
    }

    /**
     * Replaces the scene without touching recoverDownloadScene or status.
     */
    public final void setDownloadingScene(int downloadingScene) {
        this.downloadingScene = downloadingScene;
    }

    public final void setRecoverDownloadScene(int recoverDownloadScene) {
        this.recoverDownloadScene = recoverDownloadScene;
    }

    public final void setAdSourceId(String adSourceId) {
        this.adSourceId = adSourceId;
    }

    public final void setNetworkFirmId(String networkFirmId) {
        this.networkFirmId = networkFirmId;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public final void setClickId(String clickId) {
        this.clickId = clickId;
    }

    public final void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public final void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setDeeplinkClickAction(String deeplinkClickAction) {
        this.deeplinkClickAction = deeplinkClickAction;
    }


    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public final void setAppName(String appName) {
        this.appName = appName;
    }

    public final void setDspId(String dspId) {
        this.dspId = dspId;
    }

    public final void setActionOfferDownloadTk(String actionOfferDownloadTk) {
        this.actionOfferDownloadTk = actionOfferDownloadTk;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Accepts null, which replaces the empty-string default.
     */
    public final void setDownloadFailedSceneList(String downloadFailedSceneList) {
        this.downloadFailedSceneList = downloadFailedSceneList;
    }

    public final void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public final void setPartCount(int partCount) {
        this.partCount = partCount;
    }

    public final void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public final void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public final void setIntOpenSwitch(int intOpenSwitch) {
        this.intOpenSwitch = intOpenSwitch;
    }

    public final void setIntOpenTime(int intOpenTime) {
        this.intOpenTime = intOpenTime;
    }

    public final void setEnableUseWebViewUa(int enableUseWebViewUa) {
        this.enableUseWebViewUa = enableUseWebViewUa;
    }

    public final void setOfferSourceType(int offerSourceType) {
        this.offerSourceType = offerSourceType;
    }

    public final void setApkVerify(int apkVerify) {
        this.apkVerify = apkVerify;
    }

    public final void setStatus(int status) {
        this.status = status;
    }

    /**
     * Stores the int unchanged whatever its value.
     */
    public final void setUploadInstalledAgentEvent(int hasUploadInstalledAgentEvent) {
        this.uploadInstalledAgentEvent = hasUploadInstalledAgentEvent;
    }

    public final void setApkReDownload(int apkReDownload) {
        this.apkReDownload = apkReDownload;
    }

    public final void setApkAllowInstallInBg(int apkAllowInstallInBg) {
        this.apkAllowInstallInBg = apkAllowInstallInBg;
    }

    /**
     * Changes only the flag; partCount keeps its own value and is set through setPartCount.
     */
    public final void setEnablePartDownload(boolean enablePartDownload) {
        this.enablePartDownload = enablePartDownload;
    }

    /**
     * Writes only the end time; start time, status and progress stay as they were.
     */
    public final void setDownloadEndTimeStamp(long downloadEndTimeStamp) {
        this.downloadEndTimeStamp = downloadEndTimeStamp;
    }

    /**
     * Replaces the stored value rather than adding to it.
     */
    public final void setProgress(long progress) {
        this.progress = progress;
    }

    /**
     * A size of 0, the default, is accepted.
     */
    public final void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }


    /**
     * Stored as a long with no unit conversion in this class.
     */
    public final void setOfferCacheTime(long offerCacheTime) {
        this.offerCacheTime = offerCacheTime;
    }

    /**
     * Writes only the start time; an earlier end time is not cleared, so a restarted task keeps
     * its old end value until setDownloadEndTimeStamp runs.
     */
    public final void setDownloadStartTimeStamp(long downloadStartTimeStamp) {
        this.downloadStartTimeStamp = downloadStartTimeStamp;
    }
}
