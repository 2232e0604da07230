package com.anythink.core.common.ranking.constants.strategy;

import android.text.TextUtils;

import com.anythink.core.common.ranking.constants.api.LoadSession;
import com.anythink.core.common.ranking.constants.api.OfferSelector;
import com.anythink.core.common.ranking.constants.api.PlacementBase;
import com.anythink.core.common.ranking.constants.api.RequestHandler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Global registry of the modules of each placement.
 *
 */
public class PlacementRegistry {

    public static final String TAG = "d";

    /**
     * Volatile so the lazy creation in getOrCreate publishes the map to other threads.
     */
    public static volatile Map<String, Map<Class<? extends PlacementBase>, PlacementBase>> registry;

    /**
     * Fetch a placement module by class, creating the placement's modules on first use.
     * Returns null for an empty placementId or when no module of that class exists.
     */
    public static <M extends PlacementBase> M get(String placementId, Class<M> moduleClass) {
        // Unchecked cast. Only LoadSession, OfferSelector and RequestHandler are keys, so any
        // other class yields null.
        Map<Class<? extends PlacementBase>, PlacementBase> modules = getOrCreate(placementId);
        if (modules != null) {
            return (M) modules.get(moduleClass);
        }
        return null;
    }

    /**
     * Retrieve or create the module map for this placementId.
     * Lazy init: if the placementId is absent, create the map and its three modules.
     */
    public static Map<Class<? extends PlacementBase>, PlacementBase> getOrCreate(String placementId) {
        if (TextUtils.isEmpty(placementId)) {
            return null;
        }

        if (registry == null) {
            synchronized (PlacementRegistry.class) {
                if (registry == null) {
                    registry = new ConcurrentHashMap<>();
                }
            }
        }

        Map<Class<? extends PlacementBase>, PlacementBase> modules = registry.get(placementId);

        if (modules == null) {
            modules = new ConcurrentHashMap<>();

            // One selector instance is shared by the controller, the OfferLoader and the map. The
            // RequestHandler entry is the OfferLoader held by the controller.
            OfferSelector offerSelector = new OfferSelectorImpl();
            LoadController loadController = new LoadController(placementId, offerSelector, new OfferLoader(placementId, offerSelector));

            modules.put(LoadSession.class, loadController);
            modules.put(OfferSelector.class, offerSelector);
            modules.put(RequestHandler.class, loadController.requestHandler);

            Map<Class<? extends PlacementBase>, PlacementBase> existing = registry.putIfAbsent(placementId, modules);
            if (existing != null) {
                modules = existing;
            }
        }

        return modules;
    }

    /**
     * Calls clear() on each module but keeps the map in the registry, so later get calls return
     * the same instances. Does nothing for a placement that was never created.
     */
    public static void clearPlacement(String placementId) {
        if (registry == null || TextUtils.isEmpty(placementId)) {
            return;
        }

        Map<Class<? extends PlacementBase>, PlacementBase> modules = registry.get(placementId);

        if (modules == null || modules.isEmpty()) {
            return;
        }

        for (Class<? extends PlacementBase> key : modules.keySet()) {
            if (key != null) {
                PlacementBase module = modules.get(key);
                if (module != null) {
                    module.clear();
                }
            }
        }
    }
}
