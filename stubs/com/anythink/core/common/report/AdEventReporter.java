// Stand-in for the ad SDK's event reporter: writes each report to the log under tag
// "AdEventReporter" (no network).
package com.anythink.core.common.report;

import android.util.Log;

import com.anythink.core.api.ATAdRequest;
import com.anythink.core.common.model.AdOffer;
import com.anythink.core.common.model.AdRequestInfo;

import java.util.Arrays;

public class AdEventReporter {

    public static final String TAG = "AdEventReporter";

    private static void log(String event, Object... fields) {
        Log.i(TAG, event + " " + Arrays.toString(fields));
    }

    private static String offerId(AdOffer offer) {
        return offer != null ? offer.getOfferId() : null;
    }

    public static void reportVideoReadyDetail(AdOffer offer, AdRequestInfo requestInfo, boolean success, String msg, long requestCost, long readyCost, long elapsed, long videoDuration, long videoFileSize, int resetReadyRate) {
        log("video_ready_detail", offerId(offer), success, msg, requestCost, readyCost, elapsed, videoDuration, videoFileSize, resetReadyRate);
    }

    public static void reportVideoReady(AdOffer offer, AdRequestInfo requestInfo, long requestCost, long readyCost, long elapsed) {
        log("video_ready", offerId(offer), requestCost, readyCost, elapsed);
    }

    public static void reportVideoLoadFail(AdOffer offer, AdRequestInfo requestInfo, String msg) {
        log("video_load_fail", offerId(offer), msg);
    }

    public static void reportTemplateLoadResult(AdOffer offer, AdRequestInfo requestInfo, boolean success, long elapsed, int finishCode, String finishMsg, long time) {
        log("template_load_result", offerId(offer), success, elapsed, finishCode, finishMsg, time);
    }

    public static void reportTemplateLoadSuccess(AdOffer offer, AdRequestInfo requestInfo, long elapsed, long time) {
        log("template_load_success", offerId(offer), elapsed, time);
    }

    public static void reportError(String type, String code, String msg, String requestId, String extra1, String extra2, String extra3, ATAdRequest adRequest) {
        log("error", type, code, msg, requestId, extra1, extra2, extra3);
    }

    public static void reportRequestSuccess(String type, String placementId, long startTime, long endTime, long elapsed, ATAdRequest adRequest) {
        log("request_success", type, placementId, startTime, endTime, elapsed);
    }

    public static void reportRequestFailure(String type, String code, String msg, String url, String placementId, String extra1, String extra2, ATAdRequest adRequest) {
        log("request_failure", type, code, msg, url, placementId, extra1, extra2);
    }
}
