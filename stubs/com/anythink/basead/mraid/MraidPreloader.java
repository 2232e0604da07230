// Stand-in for the ad SDK's MRAID preloader: puts the content into the view, keeps the view in
// AdCacheHelper under the key and reports success (no network, no rendering).
package com.anythink.basead.mraid;

import com.anythink.basead.entity.OfferError;
import com.anythink.basead.preload.cache.AdCacheHelper;
import com.anythink.core.common.model.AdOffer;
import com.anythink.core.common.model.AdRequestInfo;

public class MraidPreloader {

    public static void preload(String key, String content, MraidWebView view, Callback callback, AdOffer offer, AdRequestInfo requestInfo, int type, boolean flag) {
        view.content = content;
        AdCacheHelper.putMraidView(key, view);
        callback.onPreloadSuccess();
    }

    public interface Callback {

        void onPreloadSuccess();

        void onPreloadFailed(OfferError error);
    }
}
