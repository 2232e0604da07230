/*
 * Replays a stored request: type, URL, headers and JSON body all come from the RequestParams, and
 * the body gets an ofl flag of 1 unless disableOfl was called first. The body is gzip-compressed
 * when the raw header text mentions gzip, and the response is discarded.
 */
package com.anythink.core.common.request;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.common.model.RequestParams;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * @描述: 离线上报
 */
public final class OfflineRequest extends BaseRequest {

    public RequestParams config;
    /**
     * disableOfl must clear this before getBody runs for the flag to be left out.
     */
    public boolean sendOfl = true;

    public OfflineRequest(RequestParams config) {
        this.config = config;
    }

    @Override
    public final int getRequestType() {
        return config.requestType;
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
    public final String getAppId() {
        return null;
    }

    @Override
    public final String getUrl() {
        return config.url;
    }

    @Override
    public final byte[] getBody() {

        // 请求头声明 gzip 时压缩请求体
        boolean gzip = false;
        // This is a plain substring test on the raw header text, so gzip appearing anywhere in a
        // key or value enables compression.
        if (config.headers != null && config.headers.contains("gzip")) {
            gzip = true;
        }

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(config.body);
            //离线标记ofl
            if(sendOfl){
                jsonObject.put("ofl", 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // When the stored body is not valid JSON, jsonObject stays null and an empty byte array is
        // sent, compressed or not.
        if (gzip) {
            if (jsonObject != null) {
                return gzipCompress(jsonObject.toString());
            }
            return new byte[0];
        }
        if (jsonObject != null) {
            // Uncompressed bytes use the platform default charset.
            return jsonObject.toString().getBytes();
        }
        return new byte[0];
    }

    @Override
    public final boolean isTrackingRequest() {
        return true;
    }

    @Override
    public final void reportRequestError(AdError error) {
    }

    @Override
    public final void onRequestFailed(AdError error) {
    }

    public final void disableOfl(){
        sendOfl = false;
    }

    @Override
    public final Map<String, Object> getExtraParams() {
        return null;
    }

    @Override
    public final Map<String, String> getHeaders() {
        // Header parsing matches HeaderRequest: each JSON key maps to its value as a string, and
        // unparseable text yields an empty map.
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

    public final RequestParams getConfig(){
        return config;
    }
}
