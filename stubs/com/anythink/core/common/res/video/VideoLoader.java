// Stand-in for the ad SDK's video loader: start() downloads the video over HttpURLConnection on a
// worker into the disk cache (type 4, signed URL), reporting video info, the downloaded percent as
// ready rate (until the listener accepts one) and failures. The video duration is not probed (0).
package com.anythink.core.common.res.video;

import com.anythink.core.common.cache.VideoCacheManager;
import com.anythink.core.common.manager.ConfigManager;
import com.anythink.core.common.res.ResourceDiskCache;
import com.anythink.core.common.utils.SignUtils;
import com.anythink.core.common.utils.thread.ThreadPoolHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoLoader {

    public static final int TIMEOUT_MS = 15000;

    public final String url;
    public VideoReadyConfig readyConfig;
    public ReadyListener readyListener;
    public LoadCallback loadCallback;

    public VideoLoader(String url) {
        this.url = url;
    }

    public void setReadyConfig(VideoReadyConfig readyConfig) {
        this.readyConfig = readyConfig;
    }

    public void setReadyListener(ReadyListener readyListener) {
        this.readyListener = readyListener;
    }

    public void start() {
        ThreadPoolHolder.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, 2);
    }

    private void download() {
        long startTime = System.currentTimeMillis();
        if (loadCallback != null) {
            loadCallback.onLoadStart();
        }
        File file = new File(ResourceDiskCache.getInstance(ConfigManager.getInstance().getContext()).getResourcePath(4, SignUtils.sign(url)));
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            int code = connection.getResponseCode();
            long requestCost = System.currentTimeMillis() - startTime;
            if (code < 200 || code >= 300) {
                fail(String.valueOf(code), "http status " + code);
                return;
            }
            long total = connection.getContentLengthLong();
            if (readyListener != null) {
                readyListener.onVideoInfo(new VideoInfo(readyConfig.resetDuration, 0, total, readyConfig.readyRate));
            }
            file.getParentFile().mkdirs();
            VideoCacheManager.getInstance().setProgress(url, 0);
            boolean ready = false;
            int lastRate = -1;
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int rate = total > 0 ? (int) Math.min(99, done * 100 / total) : 0;
                    if (rate > lastRate) {
                        lastRate = rate;
                        VideoCacheManager.getInstance().setProgress(url, rate);
                        if (!ready && readyListener != null) {
                            ready = readyListener.onReadyRateUpdate(rate, System.currentTimeMillis() - startTime, requestCost);
                        }
                    }
                }
            }
            VideoCacheManager.getInstance().setProgress(url, 100);
            if (!ready && readyListener != null) {
                readyListener.onReadyRateUpdate(100, System.currentTimeMillis() - startTime, requestCost);
            }
        } catch (Exception e) {
            file.delete();
            VideoCacheManager.getInstance().removeProgress(url);
            fail("-1", String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void fail(String code, String msg) {
        if (readyListener != null) {
            readyListener.onLoadFail(code, msg);
        }
        if (loadCallback != null) {
            loadCallback.onLoadFail(code, msg);
        }
    }

    public static class VideoInfo {

        public final long resetDuration;
        public final long videoDuration;
        public final long videoFileSize;
        public final int resetReadyRate;

        public VideoInfo(long resetDuration, long videoDuration, long videoFileSize, int resetReadyRate) {
            this.resetDuration = resetDuration;
            this.videoDuration = videoDuration;
            this.videoFileSize = videoFileSize;
            this.resetReadyRate = resetReadyRate;
        }

        public long getResetDuration() {
            return resetDuration;
        }

        public long getVideoDuration() {
            return videoDuration;
        }

        public long getVideoFileSize() {
            return videoFileSize;
        }

        public int getResetReadyRate() {
            return resetReadyRate;
        }
    }

    public interface ReadyListener {

        void onVideoInfo(VideoInfo info);

        boolean onReadyRateUpdate(int readyRate, long readyCost, long requestCost);

        void onLoadFail(String errCode, String errMsg);
    }

    public interface LoadCallback {

        void onLoadStart();

        void onLoadFail(String errCode, String errMsg);
    }
}
