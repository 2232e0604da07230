/*
 * Downloads one offer resource URL and saves it in the offer resource cache as type 1. On finish
 * it broadcasts a ready rate of 100 for the URL, and on failure it broadcasts an error under the
 * same URL, so registry listeners match progress by URL. Template downloads go to thread-pool
 * queue 5 and all other resources to queue 4.
 */
package com.anythink.basead.preload.cache;

import com.anythink.basead.entity.OfferErrorFactory;
import com.anythink.basead.preload.OfferResourceCache;
import com.anythink.core.common.model.AdOffer;
import com.anythink.core.common.res.image.BaseResourceDownloader;
import com.anythink.core.common.utils.thread.ThreadPoolHolder;
import com.anythink.core.common.utils.thread.WorkerTask;

import java.io.InputStream;
import java.util.Map;

public final class OfferImageTask extends BaseResourceDownloader {

    public AdOffer offer;
    public String requestId;
    public int adFormat;
    public String placementId;

    public boolean isTemplate;

    public OfferImageTask(String placementId, boolean isTemplate, AdOffer offer, String url) {
        super(url);
        this.offer = offer;
        this.placementId = placementId;
        this.isTemplate = isTemplate;
        // requestId is filled with the offer id, not a request id.
        this.requestId = offer.getOfferId();
        this.adFormat = offer.getAdFormat();
    }

    @Override
    public final boolean saveStream(InputStream inputStream) {
        return OfferResourceCache.getInstance().saveResource(this.url, inputStream, 1);
    }

    @Override
    public final void onLoadStart() {
    }

    @Override
    public final void onLoadFinished() {
        // A finished download counts as fully ready, so MAX_RATE is sent instead of a measured
        // fraction.
        PreloadListenerRegistry.getInstance().notifyReadyRate(this.url, AdCacheHelper.MAX_RATE);
    }

    @Override
    public final void startTask(WorkerTask task) {
        if (isTemplate) {
            // isTemplate is fixed at construction and only selects the queue. The saved cache type
            // is 1 either way.
            ThreadPoolHolder.getInstance().submit(task, 5);
        } else {
            ThreadPoolHolder.getInstance().submit(task, 4);
        }
    }

    @Override
    public final void onLoadFailed(String errorCode, String errorMsg) {
        PreloadListenerRegistry.getInstance().notifyFailure(this.url, OfferErrorFactory.createError(errorCode, errorMsg));
    }

    @Override
    public final Map<String, String> getRequestHeaders() {
        return null;
    }
}
