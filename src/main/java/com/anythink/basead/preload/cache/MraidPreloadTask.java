/*
 * Builds a MraidWebView and hands it, with the key and content, to MraidPreloader, whose outcome
 * returns through MraidPreloadCallback. The view is not stored here. Any Throwable raised while
 * creating the view or starting the preload is turned into an error on the same controller, so a
 * failure during WebView construction still produces a result.
 */
package com.anythink.basead.preload.cache;

import com.anythink.basead.entity.OfferErrorFactory;
import com.anythink.basead.mraid.MraidPreloader;
import com.anythink.basead.mraid.MraidWebView;
import com.anythink.core.common.manager.ConfigManager;

public final class MraidPreloadTask implements Runnable {
    public final String key;
    public final String content;
    public final PreloadController controller;

    public MraidPreloadTask(PreloadController controller, String mraidKey, String content) {
        this.controller = controller;
        this.key = mraidKey;
        this.content = content;
    }

    @Override
    public final void run() {
        try {
            MraidWebView mraidWebView = new MraidWebView(ConfigManager.getInstance().getContext());
            // The final arguments 5 and false are passed through unchanged to the preloader.
            MraidPreloader.preload(this.key, this.content, mraidWebView, new MraidPreloadCallback(this), this.controller.offer, this.controller.requestInfo, 5, false);
        } catch (Throwable t) {
            // Catching Throwable also covers Errors, not just exceptions, thrown from the WebView
            // constructor.
            PreloadController.dispatchError(this.controller, OfferErrorFactory.createError("Incomplete resource allocation!", "Mraid preload fail with exception:" + t.getMessage()));
        }
    }
}
