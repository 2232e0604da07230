/*
 * Waits for one offer's zipped web template and turns the outcome into a single status or error on
 * its PreloadController. A timeout task is scheduled at construction. When the template loads, the
 * loader either finishes at once or, if WebView preloading is switched on, posts a
 * WebTemplatePreloadTask to the main thread, whose callback returns through finishSuccess or
 * reportFailure. finishLoad lets only the first outcome through and cancels the timeout, so later
 * results from the timer, the template loader or the WebView are dropped.
 */
package com.anythink.basead.preload.cache;

import android.text.TextUtils;

import com.anythink.basead.entity.OfferError;
import com.anythink.basead.entity.OfferErrorFactory;
import com.anythink.core.common.manager.ConfigManager;
import com.anythink.core.common.report.AdEventReporter;
import com.anythink.core.common.res.template.TemplateLoader;
import com.anythink.core.common.schedule.ScheduledTask;
import com.anythink.core.common.schedule.TaskScheduler;

public final class AdxTemplateLoader implements TemplateLoader.LoadListener {
    public final PreloadController controller;
    public final long timeout;
    public final long startTime;
    /**
     * It is volatile because finishAndCleanFile reads it outside the lock that finishLoad uses.
     */
    public volatile boolean finished;
    public ScheduledTask timeoutTask;
    /**
     * When this is true, a failure is still reported as an event but then dispatches status 5, the
     * same as success. When false, the error itself is dispatched.
     */
    public final boolean finishOnFailure;

    public AdxTemplateLoader(PreloadController controller, long timeout, long startTime, boolean finishOnFailure) {
        this.controller = controller;
        this.timeout = timeout;
        this.startTime = startTime;
        this.finishOnFailure = finishOnFailure;
        this.finished = false;
        // The timeout starts counting when the loader is created, and the task must be assigned
        // before scheduleTimeout runs.
        this.timeoutTask = new TemplateLoadTimeoutTask(this);
        scheduleTimeout();
    }

    // Successful
    public static void finishSuccess(AdxTemplateLoader adxTemplateLoader, String viewKey, long time) {
        adxTemplateLoader.finishAndCleanFile(true, viewKey, time);
    }

    // load failure and report failure reason.
    public static void reportFailure(AdxTemplateLoader adxTemplateLoader, OfferError error, int finishCode, String finishMsg, long time) {
        adxTemplateLoader.failLoad(error, finishCode, finishMsg, time);
    }

    private void scheduleTimeout() {
        TaskScheduler.getInstance().schedule(timeoutTask, timeout, false);
    }

    private void cancelTimeout() {
        TaskScheduler.getInstance().cancel(timeoutTask);
    }

    @Override
    public final void onTemplateLoaded(String key, String zipUrl, long time) {
        // Only the template of this offer is handled.
        if (TextUtils.isEmpty(key) || !TextUtils.equals(this.controller.offer.getTemplateUrl(), key)) {
            return;
        }

        // Without WebView preloading the loaded template is enough.
        boolean preloadWebView = this.controller.unitSetting.getTemplatePreloadSwitch() == 1;
        if (!preloadWebView) {
            finishAndCleanFile(false, null, time);
            return;
        }

        // This uses the same key format as AdCacheHelper.hasWebTemplateView, so canShowTemplate
        // can find the preloaded view by offer alone.
        String viewKey = AdCacheHelper.buildViewKey(null, controller.offer, 3);
        ConfigManager.getInstance().runOnMainThread(new WebTemplatePreloadTask(this, viewKey, zipUrl, time));
    }

    @Override
    public final void onTemplateLoadFailed(String key, int finishCode, String finishMsg) {
        // Only the template of this offer is handled.
        if (!TextUtils.equals(this.controller.offer.getTemplateUrl(), key)) {
            return;
        }

        // Report failure reason.
        OfferError error = OfferErrorFactory.createError("Adx template zip url load fail:", "Adx template zip url load fail:" + finishMsg);
        // The time is 0 because a failed load has no load time.
        reportFailure(this, error, finishCode, finishMsg, 0);
    }

    private void finishAndCleanFile(boolean success, String viewKey, long time) {
        // A WebView that was preloaded after the load already finished is not needed anymore.
        if (finished && success && !TextUtils.isEmpty(viewKey)) {
            AdCacheHelper.releaseWebTemplateView(viewKey);
        }

        // success is always true here, so both the template-only path and the WebView path end in
        // the success report with the given load time.
        finishLoad(true, null, 0, "", time);
    }

    private void failLoad(OfferError error, int finishCode, String finishMsg, long time) {
        finishLoad(false, error, finishCode, finishMsg, time);
    }

    private void finishLoad(boolean success, OfferError error, int finishCode, String finishMsg, long time) {

        // Make sure the result is handled only once.
        synchronized (this) {
            if (finished) {
                return;
            }
            finished = true;
        }

        // Cancelling after the flag is set means a timer that already fired is simply ignored by
        // the check above.
        cancelTimeout();

        if (!success) {
            // The elapsed time runs from the startTime passed to the constructor, not from when
            // the timeout began.
            AdEventReporter.reportTemplateLoadResult(this.controller.offer, this.controller.requestInfo, false, System.currentTimeMillis() - startTime, finishCode, finishMsg, 0);

            if (finishOnFailure) {
                PreloadController.dispatchStatus(controller, 5);
            } else {
                PreloadController.dispatchError(controller, error);
            }
            return;
        }

        AdEventReporter.reportTemplateLoadSuccess(this.controller.offer, this.controller.requestInfo, System.currentTimeMillis() - startTime, time);

        PreloadController.dispatchStatus(controller, 5);
    }
}
