// Stand-in for the ad SDK's video cache manager: a video is ready when its download progress has
// reached the ready rate, or, with no download in this run, when its file is in the disk cache.
package com.anythink.core.common.cache;

import com.anythink.core.common.manager.ConfigManager;
import com.anythink.core.common.res.ResourceDiskCache;
import com.anythink.core.common.utils.SignUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoCacheManager {

    private static volatile VideoCacheManager instance;

    // video url -> downloaded percent
    public final Map<String, Integer> progress = new ConcurrentHashMap<>();

    public static VideoCacheManager getInstance() {
        if (instance == null) {
            synchronized (VideoCacheManager.class) {
                if (instance == null) {
                    instance = new VideoCacheManager();
                }
            }
        }
        return instance;
    }

    public boolean isVideoReady(String url, int readyRate) {
        Integer rate = progress.get(url);
        if (rate != null) {
            return rate >= readyRate;
        }
        return ResourceDiskCache.getInstance(ConfigManager.getInstance().getContext()).isCached(4, SignUtils.sign(url));
    }

    public void setProgress(String url, int rate) {
        progress.put(url, rate);
    }

    public void removeProgress(String url) {
        progress.remove(url);
    }
}
