/*
 * Drives the load for one placement. It checks the request's strategy config for being disabled or
 * request-limited, records the load time, hands the config to the offer selector, and then runs an
 * OfferRequestTask on the thread pool. The task reports back through a callback that stores the
 * returned filter entries on the config and finishes the caller's callback only when loading is
 * allowed. The loading and lastLoadTime fields are shared between load, clear and the limit check,
 * and nothing synchronizes them.
 */
package com.anythink.core.common.ranking.constants.strategy;

import android.content.Context;

import com.anythink.core.common.model.AdSourceFilterEntity;
import com.anythink.core.common.model.StrategyConfig;
import com.anythink.core.common.ranking.constants.api.LoadCallback;
import com.anythink.core.common.ranking.constants.api.LoadSession;
import com.anythink.core.common.ranking.constants.api.OfferSelector;
import com.anythink.core.common.ranking.constants.api.RequestHandler;
import com.anythink.core.common.ranking.constants.task.OfferRequestTask;
import com.anythink.core.common.util.thread.ThreadPoolHolder;
import com.anythink.core.placement.LoadRequest;

import java.util.List;

/**
 * Placement load controller (LoadSession).
 * Passes the {@link RequestHandler} to each {@link OfferRequestTask}.
 *
 */
public class LoadController implements LoadSession {

    public static final String TAG = "e";

    public final String placementId;
    public final OfferSelector offerSelector;
    public final RequestHandler requestHandler;

    /**
     * Set when a load is accepted; a later load with a disabled config resets it and clears every
     * module of the placement.
     */
    public boolean loading;
    public long lastLoadTime;

    public LoadController(String placementId, OfferSelector offerSelector, RequestHandler requestHandler) {
        this.placementId = placementId;
        this.offerSelector = offerSelector;
        this.requestHandler = requestHandler;
    }

    @Override
    public final void load(final Context context, final LoadRequest loadRequest, final LoadCallback callback) {
        // A null request finishes at once; the callback is called here without a null check.
        if (loadRequest == null) {
            callback.onFinish();
            return;
        }

        final StrategyConfig strategyConfig = loadRequest.getStrategyConfig();

        boolean disabled = strategyConfig == null || strategyConfig.isDisabled();
        // lastLoadTime comes from the previous accepted load, so the config judges from it whether
        // another request is allowed yet; it is 0 before the first load and after clear.
        boolean isLimited = strategyConfig != null && strategyConfig.isRequestLimited(lastLoadTime);
        if (disabled || isLimited) {
            // Only a disabled config on a loading placement clears the registry modules; a limited
            // request just finishes.
            if (disabled && loading) {
                loading = false;
                PlacementRegistry.clearPlacement(placementId);
            }
            callback.onFinish();
            return;
        }

        loading = true;
        lastLoadTime = System.currentTimeMillis();

        if (offerSelector != null) {
            offerSelector.setOfferSet(strategyConfig);
        }
        // When loading is not allowed the caller is finished here, yet the task still runs with
        // canAdLoad false; the callbacks below finish the caller only when the task reports
        // canAdLoad true.
        final boolean canAdLoad = strategyConfig.canLoad();
        if (!canAdLoad) {
            callback.onFinish();
        }

        ThreadPoolHolder.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                buildSession(context, loadRequest, callback, strategyConfig).start(canAdLoad);
            }
        }, 13);
    }

    @Override
    public final void clear() {
        // After a reset the next limit check sees no previous load.
        loading = false;
        lastLoadTime = 0;
    }

    private OfferRequestTask buildSession(Context context, LoadRequest loadRequest, LoadCallback callback, StrategyConfig strategyConfig) {
        OfferRequestTask offerRequestTask = new OfferRequestTask(context, loadRequest, strategyConfig, requestHandler);
        offerRequestTask.setCallback(new OfferRequestTask.Callback() {
            @Override
            public void onEntries(List<AdSourceFilterEntity> entities, boolean canAdLoad) {
                // The entries are replaced on the config before the caller is finished.
                strategyConfig.setEntries(entities);
                if (callback != null && canAdLoad) {
                    callback.onFinish();
                }
            }

            @Override
            public void onFinish(boolean canAdLoad) {
                if (callback != null && canAdLoad) {
                    callback.onFinish();
                }
            }
        });
        return offerRequestTask;
    }

}
