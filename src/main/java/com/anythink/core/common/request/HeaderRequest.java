/*
 * Sends a request whose type, URL and headers all come from the HttpRequestConfig given at
 * construction, with an empty body. It is flagged as a tracking request, accepts only 2xx status
 * codes, and discards the response by returning null from handleResponse.
 */
package com.anythink.core.common.request;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.common.model.HttpRequestConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public final class HeaderRequest extends BaseRequest {

    public HttpRequestConfig config;

    public HeaderRequest(HttpRequestConfig config) {
        this.config = config;
    }

    @Override
    public final int getRequestType() {
        return config.requestType;
    }

    @Override
    public final byte[] getBody() {
        return new byte[0];
    }

    @Override
    public final Map<String, Object> getExtraParams() {
        return null;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // The headers field holds a JSON object as text; each key becomes a header with its value
        // turned into a string, so {"a":1} gives a="1". If the text cannot be parsed, the
        // exception is swallowed and an empty map is returned.
        String header = config.headers;
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(header);
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                map.put(key, jsonObject.optString(key));
            }
        } catch (Exception exception) {
        }
        return map;
    }

    @Override
    public final String getAppId() {
        return null;
    }

    @Override
    public final Object handleResponse(Object obj) {
        return null;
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
        return config.url;
    }

    @Override
    public final boolean isTrackingRequest() {
        return true;
    }

    @Override
    public final void reportRequestError(AdError error) {
    }

    @Override
    public final boolean isSuccessCode(int responseCode) {
        // Status 200 through 299 count as success, so 204 passes while 304 does not.
        return responseCode >= 200 && responseCode < 300;
    }

    @Override
    public final void onRequestFailed(AdError error) {

    }

}
