/*
 * Scheduled by AdxTemplateLoader as its timeout. When it runs, it reports a load failure with
 * finish code 7 and zero load time, and the loader drops that report if it has already finished.
 */
package com.anythink.basead.preload.cache;

import com.anythink.basead.entity.OfferErrorFactory;
import com.anythink.core.common.schedule.ScheduledTask;

public final class TemplateLoadTimeoutTask implements ScheduledTask {

    public final AdxTemplateLoader loader;

    public TemplateLoadTimeoutTask(AdxTemplateLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        AdxTemplateLoader.reportFailure(this.loader, OfferErrorFactory.createError("Adx template zip url load fail:", "h5 template load timeout"), 7, "h5 template load timeout", 0L);
    }
}
