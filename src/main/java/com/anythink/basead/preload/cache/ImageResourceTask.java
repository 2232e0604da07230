/*
 * Downloads one image URL through the base downloader, saves the stream in the offer resource
 * cache as type 3, and runs its work on thread-pool queue 5. Only failures are broadcast, through
 * PreloadListenerRegistry under the URL, while start and finish do nothing. The task returns no
 * extra request headers.
 */
package com.anythink.basead.preload.cache;

import com.anythink.basead.entity.OfferErrorFactory;
import com.anythink.basead.preload.OfferResourceCache;
import com.anythink.core.common.res.image.BaseResourceDownloader;
import com.anythink.core.common.utils.thread.ThreadPoolHolder;
import com.anythink.core.common.utils.thread.WorkerTask;

import java.io.InputStream;
import java.util.Map;

public final class ImageResourceTask extends BaseResourceDownloader {

    public final String logTag = ImageResourceTask.class.getSimpleName();

    public ImageResourceTask(String url) {
        super(url);
    }

    @Override
    public final boolean saveStream(InputStream inputStream) {
        // The result of the cache save is returned to the base downloader as this method's result.
        return OfferResourceCache.getInstance().saveResource(this.url, inputStream, 3);
    }

    @Override
    public final void onLoadStart() {
    }

    @Override
    public final void onLoadFinished() {
    }

    @Override
    public final void startTask(WorkerTask task) {
        ThreadPoolHolder.getInstance().submit(task, 5);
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
