// Stand-in for the ad SDK's data uploader: POSTs the bytes to UrlConstants.DNA_URL and hands back
// the response as a JSONObject when it is JSON, else as text.
package com.anythink.core.common.request;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.common.config.constants.UrlConstants;
import com.anythink.core.common.model.ByteStream;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class DataLoader extends BaseRequest {

    public final ByteStream stream;

    public DataLoader(ByteStream stream) {
        this.stream = stream;
    }

    @Override
    public int getRequestType() {
        return 1;
    }

    @Override
    public byte[] getBody() {
        return stream.data;
    }

    @Override
    public Map<String, Object> getExtraParams() {
        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/octet-stream");
        return headers;
    }

    @Override
    public String getAppId() {
        return null;
    }

    @Override
    public Object handleResponse(Object response) {
        try {
            return new JSONObject(String.valueOf(response));
        } catch (Exception e) {
            return response;
        }
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public String getAppKey() {
        return null;
    }

    @Override
    public String getUrl() {
        return UrlConstants.DNA_URL;
    }

    @Override
    public void reportRequestError(AdError error) {
    }

    @Override
    public void onRequestFailed(AdError error) {
    }
}
