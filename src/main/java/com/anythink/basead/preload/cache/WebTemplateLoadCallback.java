/*
 * Passes the outcome of one web template load back to the AdxTemplateLoader that requested it.
 * Success finishes with the task's view key and load time. Failure reports the error with finish
 * code 5 when its code is "30010" and 4 otherwise, using the error's description as the message.
 */
package com.anythink.basead.preload.cache;

import android.text.TextUtils;

import com.anythink.basead.entity.OfferError;
import com.anythink.basead.webtemplet.WebTemplateLoader;

public final class WebTemplateLoadCallback implements WebTemplateLoader.Callback {

    public final WebTemplatePreloadTask task;

    public WebTemplateLoadCallback(WebTemplatePreloadTask task) {
        this.task = task;
    }

    @Override
    public final void onLoadSuccess() {
        AdxTemplateLoader.finishSuccess(task.loader, task.viewKey, task.time);
    }

    @Override
    public final void onLoadFailed(OfferError error) {
        AdxTemplateLoader.reportFailure(this.task.loader, error, TextUtils.equals(error.getCode(), "30010")?5:4, error.getDesc(), this.task.time);
    }
}
