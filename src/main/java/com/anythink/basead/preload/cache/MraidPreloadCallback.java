/*
 * Relays the result of one MRAID preload to the PreloadController of the task that started it.
 * Success dispatches status 2, and failure passes the preloader's error on unchanged.
 */
package com.anythink.basead.preload.cache;

import com.anythink.basead.entity.OfferError;
import com.anythink.basead.mraid.MraidPreloader;

public final class MraidPreloadCallback implements MraidPreloader.Callback {

    public final MraidPreloadTask task;

    public MraidPreloadCallback(MraidPreloadTask task) {
        this.task = task;
    }

    @Override
    public final void onPreloadSuccess() {
        PreloadController.dispatchStatus(this.task.controller, 2);
    }

    @Override
    public final void onPreloadFailed(OfferError error) {
        PreloadController.dispatchError(this.task.controller, error);
    }
}
