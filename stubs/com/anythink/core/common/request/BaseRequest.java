// Stand-in for the ad SDK's HTTP request base: load() sends the request over HttpURLConnection on
// a worker (POST when there is a body, else GET) and reports to the LoadCallback.
package com.anythink.core.common.request;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.common.request.type.TrafficType;
import com.anythink.core.common.util.thread.ThreadPoolHolder;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public abstract class BaseRequest {

    public static final int TIMEOUT_MS = 15000;

    public abstract int getRequestType();

    public abstract byte[] getBody();

    public abstract Map<String, Object> getExtraParams();

    public abstract Map<String, String> getHeaders();

    public abstract String getAppId();

    // turns the response text into the load result
    public abstract Object handleResponse(Object response);

    public abstract Context getContext();

    public abstract String getAppKey();

    public abstract String getUrl();

    public abstract void reportRequestError(AdError error);

    public abstract void onRequestFailed(AdError error);

    public TrafficType getTrafficType() {
        return null;
    }

    public boolean isApiRequest() {
        return false;
    }

    public boolean isTrackingRequest() {
        return false;
    }

    public boolean isSuccessCode(int responseCode) {
        return responseCode == 200;
    }

    public JSONObject getBaseParams() {
        return new JSONObject();
    }

    // the base params with the extra params added, as JSON text
    public String buildBodyString() {
        JSONObject body = getBaseParams();
        Map<String, Object> extra = getExtraParams();
        if (extra != null) {
            try {
                for (Map.Entry<String, Object> entry : extra.entrySet()) {
                    body.put(entry.getKey(), entry.getValue());
                }
            } catch (Exception e) {
            }
        }
        return body.toString();
    }

    public byte[] gzipCompress(String text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            return new byte[0];
        }
        return out.toByteArray();
    }

    public void load(final int loadType, final LoadCallback callback) {
        ThreadPoolHolder.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                send(loadType, callback);
            }
        });
    }

    private void send(int loadType, LoadCallback callback) {
        callback.onLoadStart(loadType);
        HttpURLConnection connection = null;
        String text = null;
        String failCode = null;
        String failMsg = null;
        try {
            byte[] body = getBody();
            connection = (HttpURLConnection) new URL(getUrl()).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            Map<String, String> headers = getHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null && body.length > 0) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            } else {
                connection.setRequestMethod("GET");
            }
            int code = connection.getResponseCode();
            if (isSuccessCode(code)) {
                InputStream in = connection.getInputStream();
                if ("gzip".equalsIgnoreCase(connection.getContentEncoding())) {
                    in = new GZIPInputStream(in);
                }
                try (InputStream stream = in) {
                    text = readAll(stream);
                }
            } else {
                failCode = String.valueOf(code);
                failMsg = "http status " + code;
            }
        } catch (Exception e) {
            failCode = "-1";
            failMsg = String.valueOf(e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (failCode != null) {
            fail(loadType, callback, failCode, failMsg);
            return;
        }
        callback.onLoadFinish(loadType, handleResponse(text));
    }

    private void fail(int loadType, LoadCallback callback, String platformCode, String platformMsg) {
        AdError error = ErrorCode.getErrorCode("9999", platformCode, platformMsg);
        reportRequestError(error);
        onRequestFailed(error);
        callback.onLoadError(loadType, platformMsg, error);
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
