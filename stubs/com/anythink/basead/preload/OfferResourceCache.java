// Stand-in for the ad SDK's offer resource cache: saves a downloaded resource into the disk cache
// under the signed URL and the resource type.
package com.anythink.basead.preload;

import com.anythink.core.common.manager.ConfigManager;
import com.anythink.core.common.res.ResourceDiskCache;
import com.anythink.core.common.utils.SignUtils;

import java.io.InputStream;

public class OfferResourceCache {

    private static volatile OfferResourceCache instance;

    public static OfferResourceCache getInstance() {
        if (instance == null) {
            synchronized (OfferResourceCache.class) {
                if (instance == null) {
                    instance = new OfferResourceCache();
                }
            }
        }
        return instance;
    }

    public boolean saveResource(String url, InputStream inputStream, int type) {
        return ResourceDiskCache.getInstance(ConfigManager.getInstance().getContext()).save(type, SignUtils.sign(url), inputStream);
    }
}
