/*
 * Requests the ad source list for one placement as a type 1 API call with a UTF-8 JSON body. load
 * stamps the start time before delegating to the base loader, and handleResponse and
 * reportRequestError use the placement and that start time to report success with its duration, or
 * failure with the platform code and URL, under the pl_wf key. Base parameters gain the app,
 * placement, session and debug identifiers.
 */
package com.anythink.core.common.request;

import android.content.Context;
import android.os.SystemClock;

import com.anythink.core.api.ATAdRequest;
import com.anythink.core.api.AdError;
import com.anythink.core.common.CommonUtils;
import com.anythink.core.common.config.ConfigManager;
import com.anythink.core.common.config.constants.UrlConstants;
import com.anythink.core.common.net.ParamEncoder;
import com.anythink.core.common.model.PlacementConfig;
import com.anythink.core.common.report.AdEventReporter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * @描述: 广告源请求
 */
public final class WaterfallRequest extends BaseRequest {


    public final Context context;
    public final PlacementConfig params;

    public String sessionId;

    public long requestStartTime;
    public long requestStartElapsed;

    public WaterfallRequest(Context context, PlacementConfig params) {
        this.context = context;
        this.params = params;

        // params must not be null here, since its placement id is read to fetch the session id
        // once; that fixed id is what getBaseParams later sends.
        this.sessionId = ConfigManager.getInstance().getSessionId(params.getPlacementId());
    }

    @Override
    public final int getRequestType() {
        return 1;
    }

    @Override
    public final Object handleResponse(Object data) {
        String pid = params == null ? "" : params.getPlacementId();
        ATAdRequest adRequest = params == null ? null : params.getAdRequest();
        // The duration comes from the elapsed clock, so a start at 1000 ms and a response at 1350
        // ms report 350 ms; the data itself is returned unchanged.
        AdEventReporter.reportRequestSuccess(
                "pl_wf",
                pid,
                requestStartTime, System.currentTimeMillis(), SystemClock.elapsedRealtime() - requestStartElapsed,
                adRequest
        );

        return data;
    }

    @Override
    public final void onRequestFailed(AdError error) {

    }

    @Override
    public final void reportRequestError(AdError error) {

        String pid = params == null ? "" : params.getPlacementId();
        ATAdRequest adRequest = params == null ? null : params.getAdRequest();
        // error is dereferenced, so it must not be null; the reported URL is recomputed by getUrl
        // and reflects the domain chosen at failure time.
        AdEventReporter.reportRequestFailure(
                "pl_wf",
                error.getPlatformCode(),
                error.getPlatformMSG(),
                getUrl(),
                pid,
                "",
                "",
                adRequest
        );
    }

    @Override
    public final byte[] getBody() {
        try {
            // UTF-8 matches the charset declared in the Content-Type header; the fallback uses the
            // default charset.
            return buildBodyString().getBytes("utf-8");
        } catch (Exception e) {
            // in practice this should never happen, but it is declared
            return buildBodyString().getBytes();
        }
    }

    @Override
    public final Map<String, Object> getExtraParams() {
        return null;
    }

    @Override
    public final Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Accept-Encoding", "gzip");
        headers.put("Content-Type", "application/json;charset=utf-8");
        return headers;
    }

    @Override
    public final void load(int loadType, LoadCallback loadCallback) {
        // Wall time feeds the report timestamps and elapsedRealtime the duration, since the latter
        // is monotonic and unaffected by clock changes; both are set before super.load starts the
        // request.
        requestStartTime = System.currentTimeMillis();
        requestStartElapsed = SystemClock.elapsedRealtime();

        super.load(loadType, loadCallback);
    }

    @Override
    public final boolean isApiRequest() {
        return true;
    }

    @Override
    public final JSONObject getBaseParams() {
        if (params == null) {
            return super.getBaseParams();
        }

        // If a put throws, later keys are skipped but the keys already added are still returned.
        JSONObject jsonObj = super.getBaseParams();
        try {
            jsonObj.put("app_id", params.getAppId());
            jsonObj.put("pl_id", params.getPlacementId());
            jsonObj.put("session_id", sessionId);
            jsonObj.put("debug_key", params.getDebugKey());
        } catch (Throwable th) {

        }

        return jsonObj;
    }

    @Override
    public final String getAppId() {
        return params != null ? params.getAppId() : "";
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final String getAppKey() {
        return params != null ? params.getAppKey() : "";
    }

    @Override
    public final String getUrl() {

        String url;
        CommonUtils.getInstance();
        if (CommonUtils.useSecondaryDomain()) {
            url = UrlConstants.WATERFALL_URL_ALT;
        } else {
            url = UrlConstants.WATERFALL_URL;
        }

        // The chosen address is passed through ParamEncoder before use, and the domain is chosen
        // again on every call.
        return ParamEncoder.getInstance().encodeUrl(url);
    }
}
