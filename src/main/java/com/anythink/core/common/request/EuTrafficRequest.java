/*
 * Describes a fixed request of type 2 with an empty body, no headers, extra parameters, context,
 * app id or key, and a response handed back unchanged; only its URL is computed, from a fresh
 * timestamp and its signature.
 */
package com.anythink.core.common.request;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.common.CommonUtils;
import com.anythink.core.common.config.constants.UrlConstants;
import com.anythink.core.common.request.type.TrafficType;
import com.anythink.core.common.utils.SignUtils;

import java.util.Map;

public final class EuTrafficRequest extends BaseRequest {

    @Override
    public final int getRequestType() {
        return 2;
    }

    @Override
    public final byte[] getBody() {
        return new byte[0];
    }

    @Override
    public final TrafficType getTrafficType() {
        return TrafficType.fromName("eu_traffic");
    }

    @Override
    public final Map<String, Object> getExtraParams() {
        return null;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return null;
    }

    @Override
    public final String getAppId() {
        return null;
    }

    @Override
    public final Object handleResponse(Object obj) {
        return obj;
    }

    @Override
    public final Context getContext() {
        return null;
    }

    @Override
    public final String getAppKey() {
        return null;
    }

    @Override
    public final String getUrl() {
        // The timestamp is read on every call, so each call yields a new t and sign pair; t=1000
        // gives a URL ending in ?t=1000&sign= followed by the signature of the string 1000.
        long t = System.currentTimeMillis();
        String sign = SignUtils.sign(String.valueOf(t));
        CommonUtils.getInstance();
        // The host switches to the alternate constant whenever useSecondaryDomain reports true at
        // call time.
        return (CommonUtils.useSecondaryDomain() ? UrlConstants.EU_TRAFFIC_URL_ALT : UrlConstants.EU_TRAFFIC_URL)
                + "?t=" + t + "&sign=" + sign;
    }

    @Override
    public final boolean isApiRequest() {
        return true;
    }

    /**
     * Failures are neither reported nor handled here; both error hooks are empty.
     */
    @Override
    public final void reportRequestError(AdError error) {
    }

    @Override
    public final void onRequestFailed(AdError error) {

    }
}
