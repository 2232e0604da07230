// Stand-in for the ad SDK's resource downloader: start() hands a WorkerTask to startTask; the task
// GETs the URL over HttpURLConnection and passes the body to saveStream, calling onLoadStart, then
// onLoadFinished or onLoadFailed(code, message).
package com.anythink.core.common.res.image;

import com.anythink.core.common.utils.thread.WorkerTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public abstract class BaseResourceDownloader {

    public static final int TIMEOUT_MS = 15000;

    public final String url;

    public BaseResourceDownloader(String url) {
        this.url = url;
    }

    public abstract boolean saveStream(InputStream inputStream);

    public abstract void onLoadStart();

    public abstract void onLoadFinished();

    public abstract void startTask(WorkerTask task);

    public abstract void onLoadFailed(String errorCode, String errorMsg);

    public abstract Map<String, String> getRequestHeaders();

    public void start() {
        startTask(new WorkerTask() {
            @Override
            public void run() {
                download();
            }
        });
    }

    private void download() {
        onLoadStart();
        HttpURLConnection connection = null;
        String failCode = null;
        String failMsg = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            Map<String, String> headers = getRequestHeaders();
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            int code = connection.getResponseCode();
            if (code >= 200 && code < 300) {
                boolean saved;
                try (InputStream in = connection.getInputStream()) {
                    saved = saveStream(in);
                }
                if (!saved) {
                    failCode = "-1";
                    failMsg = "save failed";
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
            onLoadFailed(failCode, failMsg);
        } else {
            onLoadFinished();
        }
    }
}
