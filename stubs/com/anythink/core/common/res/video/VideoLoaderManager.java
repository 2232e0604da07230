// Stand-in for the ad SDK's video loader manager: one VideoLoader per video URL.
package com.anythink.core.common.res.video;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoLoaderManager {

    private static volatile VideoLoaderManager instance;

    public final Map<String, VideoLoader> loaders = new ConcurrentHashMap<>();

    public static VideoLoaderManager getInstance() {
        if (instance == null) {
            synchronized (VideoLoaderManager.class) {
                if (instance == null) {
                    instance = new VideoLoaderManager();
                }
            }
        }
        return instance;
    }

    public VideoLoader getLoader(String url) {
        return loaders.computeIfAbsent(url, VideoLoader::new);
    }
}
