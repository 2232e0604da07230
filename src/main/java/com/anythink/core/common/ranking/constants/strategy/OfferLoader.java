/*
 * Handles request results for one placement. handleResult drops a result when no config is
 * selected, when the config is disabled, or when the result belongs to another placement.
 * Otherwise it reports REPORT results that resolve to an offer key, looks up the ad source config
 * by the result's strategy key, copies that config's refresh interval onto the result, runs the
 * backoff policy when fallback is allowed, and saves the result on the pool thread. The current
 * config comes from the offer selector it shares with LoadController, so results handled before a
 * load sets one are dropped.
 */
package com.anythink.core.common.ranking.constants.strategy;

import android.text.TextUtils;

import com.anythink.core.common.manager.ConfigManager;
import com.anythink.core.common.storage.SettingStore;
import com.anythink.core.common.model.AdEntity;
import com.anythink.core.common.model.AdRequestResult;
import com.anythink.core.common.model.AdSourceConfig;
import com.anythink.core.common.model.StrategyConfig;
import com.anythink.core.common.model.UserSetting;
import com.anythink.core.common.ranking.constants.StatusConstants;
import com.anythink.core.common.ranking.constants.api.OfferSelector;
import com.anythink.core.common.ranking.constants.api.RequestHandler;
import com.anythink.core.common.ranking.constants.helper.StrategyKeyHelper;
import com.anythink.core.common.report.EventReporter;
import com.anythink.core.common.util.thread.ThreadPoolHolder;

import java.util.Map;

/**
 * Handles request results for one placement: reports them, applies the
 * backoff policy and saves them in the background.
 *
 */
public class OfferLoader implements RequestHandler {

    public static final String TAG = "b";

    public final String placementId;
    public final OfferSelector offerSelector;
    public final BackoffPolicy backoffPolicy;
    public SettingStore userSetting;

    public OfferLoader(String placementId, OfferSelector offerSelector) {
        this.placementId = placementId;
        this.offerSelector = offerSelector;
        backoffPolicy = new BackoffPolicy();
        // Any failure to get the store is swallowed and leaves userSetting null; loadSetting then
        // returns null, and removing or saving does nothing.
        try {
            this.userSetting = SettingStore.getInstance(ConfigManager.getInstance().getContext());
        } catch (Throwable throwable) {
        }
    }

    @Override
    public final void removeSetting(String placementId) {
        if (userSetting != null) {
            userSetting.remove(placementId);
        }
    }

    @Override
    public final UserSetting loadSetting(String placementId) {
        return userSetting != null ? userSetting.load(placementId) : null;
    }

    /**
     * Handles a request result for this placement: reports it, applies the
     * backoff policy and saves the result in the background.
     */
    @Override
    public final void handleResult(final AdRequestResult result) {
        StrategyConfig strategyConfig = offerSelector != null ? offerSelector.getOfferSet() : null;
        // The null check on result comes before getPlacementId, so a null result returns quietly.
        if (strategyConfig == null || strategyConfig.isDisabled() || result == null || !result.getPlacementId().equals(placementId)) {
            return;
        }

        // report 结果上报埋点
        reportResult(result, strategyConfig);

        if (strategyConfig == null || strategyConfig.getAdSourceConfigs() == null) {
            return;
        }

        AdSourceConfig adSourceConfig = null;
        if (strategyConfig != null && strategyConfig.getAdSourceConfigs() != null) {
            Map<Integer, AdSourceConfig> configs = strategyConfig.getAdSourceConfigs();
            // Configs are keyed by the result's integer strategy key; when no config exists for
            // that key the method returns below, skipping both backoff and saving.
            adSourceConfig = configs.get(result.getStrategyKey());
        }

        if (adSourceConfig == null) {
            return;
        }

        // The interval is copied before the backoff step and the save, so the stored result
        // carries it.
        result.setRefreshInterval(adSourceConfig.getRefreshInterval());

        // Without allowFallback the backoff entries are left untouched, but the result is still
        // saved.
        if (strategyConfig.isAllowFallback() && backoffPolicy != null) {
            backoffPolicy.applyResult(result, adSourceConfig, strategyConfig);
        }
        // Saves the result in the background
        ThreadPoolHolder.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                // The null check runs on the pool thread when the task executes.
                if (userSetting != null) {
                    userSetting.save(result);
                }
            }
        }, 13);
    }

    /**
     * Clears the backoff entries of this placement.
     */
    @Override
    public final void clear() {
        // Only the backoff entries are emptied; the saved settings are kept.
        if (backoffPolicy != null) {
            backoffPolicy.clear();
        }
    }

    // Reports the result's offer key in the background when one is found.
    private void reportResult(AdRequestResult callbackResult, StrategyConfig strategyConfig) {
        // Only REPORT results are reported; every other type returns here.
        if (callbackResult == null || callbackResult.getRequestType() != StatusConstants.RequestType.REPORT) {
            return;
        }

        AdEntity entity = callbackResult.getAdEntity();
        if (entity == null) {
            return;
        }

        // The key stays empty when the config has no ad source configs, and an empty key, found or
        // resolved, ends reporting below.
        String offerKey = "";

        if (strategyConfig != null && strategyConfig.getAdSourceConfigs() != null) {
            Map<Integer, AdSourceConfig> configs = strategyConfig.getAdSourceConfigs();

            String keyParam = callbackResult.getKeyParam();
            int strategyKey = callbackResult.getStrategyKey();

            offerKey = StrategyKeyHelper.resolveKey(keyParam, configs.get(strategyKey));
        }

        // The flag and the key are captured in finals for use inside the pool task.
        final boolean allowReport = callbackResult.isAllowReport();
        final String finalOfferKey = offerKey;

        if (TextUtils.isEmpty(offerKey)) {
            return;
        }

        ThreadPoolHolder.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                // The report type is 1 when the result allows reporting and 2 otherwise; the offer
                // key becomes the report data, and the event is sent with type 3.
                entity.setReportType(allowReport ? 1 : 2);
                entity.setReportData(finalOfferKey);
                EventReporter.getInstance(ConfigManager.getInstance().getContext()).report(3, entity);
            }
        });
    }
}
