// Stand-in for the ad SDK's web-template loader: sets the URL on the view, keeps the view in
// AdCacheHelper under the view key and reports success (no network, no rendering).
package com.anythink.basead.webtemplet;

import com.anythink.basead.entity.OfferError;
import com.anythink.basead.preload.cache.AdCacheHelper;
import com.anythink.basead.webtemplet.adformat.BaseFormatTemplate;
import com.anythink.core.common.model.AdOffer;
import com.anythink.core.common.model.AdRequestInfo;

public class WebTemplateLoader {

    public static void load(String viewKey, String url, WTWebView view, Callback callback, AdOffer offer, AdRequestInfo requestInfo, int type, BaseFormatTemplate template) {
        view.url = url;
        AdCacheHelper.putWebTemplateView(viewKey, view);
        callback.onLoadSuccess();
    }

    public interface Callback {

        void onLoadSuccess();

        void onLoadFailed(OfferError error);
    }
}
