/*
 * Runs on the main thread, where AdxTemplateLoader.onTemplateLoaded posts it. It creates a
 * WTWebView and hands it, with the template location as a file URI, to WebTemplateLoader, whose
 * outcome returns through WebTemplateLoadCallback to the same AdxTemplateLoader. A Throwable
 * raised while creating the view or starting the load is reported as a failure with finish code 6
 * and zero time, and only the first outcome counts.
 */
package com.anythink.basead.preload.cache;

import com.anythink.basead.entity.OfferErrorFactory;
import com.anythink.basead.webtemplet.WTWebView;
import com.anythink.basead.webtemplet.WebTemplateLoader;
import com.anythink.basead.webtemplet.adformat.BaseFormatTemplate;
import com.anythink.basead.webtemplet.adformat.intestitial.InterstitialFormatTemplate;
import com.anythink.basead.webtemplet.adformat.splash.SplashFormatTemplate;
import com.anythink.core.common.manager.ConfigManager;

import java.io.File;

public final class WebTemplatePreloadTask implements Runnable {
    public final String viewKey;
    /**
     * zipUrl is treated as a local file path, because it is turned into a file: URI with
     * File.toURI rather than used as a remote URL.
     */
    public final String zipUrl;
    public final AdxTemplateLoader loader;
    public final long time;

    public WebTemplatePreloadTask(AdxTemplateLoader loader, String viewKey, String zipUrl, long time) {
        this.loader = loader;
        this.viewKey = viewKey;
        this.zipUrl = zipUrl;
        this.time = time;
    }

    @Override
    public final void run() {
        WTWebView wtWebView;
        try {
            // View creation is guarded separately, so a failure returns before a format template
            // is chosen or a load starts.
            wtWebView = new WTWebView(ConfigManager.getInstance().getContext());
        } catch (Throwable t) {
            AdxTemplateLoader.reportFailure(this.loader, OfferErrorFactory.createError("Incomplete resource allocation!", "Adx template preload fail with exception:" + t.getMessage()), 6, "Mraid preload fail with exception:" + t.getMessage(), 0);
            return;
        }

        try {
            BaseFormatTemplate adFormat = null;
            // Formats 1 and 3 get the interstitial template and format 4 the splash template. Any
            // other format passes a null template to the loader.
            int adType = this.loader.controller.requestInfo.format;
            if (adType == 1 || adType == 3) {
                adFormat = new InterstitialFormatTemplate();
            } else if (adType == 4) {
                adFormat = new SplashFormatTemplate();
            }
            // The view key is the one built in AdxTemplateLoader.onTemplateLoaded, so
            // finishSuccess can release this view if the loader has already finished.
            WebTemplateLoader.load(this.viewKey, new File(this.zipUrl).toURI().toString(), wtWebView, new WebTemplateLoadCallback(this),
                    this.loader.controller.offer, this.loader.controller.requestInfo, 1, adFormat);
        } catch (Throwable t) {
            AdxTemplateLoader.reportFailure(this.loader, OfferErrorFactory.createError("Incomplete resource allocation!", "Adx template preload fail with exception:" + t.getMessage()), 6, "Mraid preload fail with exception:" + t.getMessage(), 0);
        }
    }
}
