/*
 * Keeps one cache store per name for the whole process behind a lazily created singleton. getStore
 * and openStore are the same call. Bad input gets a throwaway EmptyCacheStore. Otherwise the map
 * returns the existing store, or createStore builds one from a default CacheConfig through
 * CacheFactory.
 */
package com.anythink.core.common.cache;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.cache.store.CacheFactory;
import com.anythink.core.common.cache.store.ClearableCacheStore;
import com.anythink.core.common.cache.store.EmptyCacheStore;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {

    public static final int DEFAULT_MODE = 1;

    public static final int DEFAULT_TYPE = 1;

    /**
     * Volatile so the double-checked locking in getInstance hands a fully built manager to threads
     * that skip the lock.
     */
    public static volatile CacheManager INSTANCE;

    /**
     * Keyed by name alone, so later calls with another context get the store built for the first
     * one.
     */
    public final Map<String, CacheStore> stores = new ConcurrentHashMap<>();

    public static CacheManager getInstance() {
        if (INSTANCE == null) {
            synchronized (CacheManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CacheManager();
                }
            }
        }
        return INSTANCE;
    }

    public final CacheStore getStore(Context context, String storeName) {
        return this.getOrCreateStore(context, storeName);
    }

    public final CacheStore openStore(Context context, String storeName) {
        return this.getOrCreateStore(context, storeName);
    }

    private CacheStore getOrCreateStore(Context context, String storeName) {
        // A null context or empty name gets a new EmptyCacheStore on every call, and it is never
        // put in the map.
        if (context == null || TextUtils.isEmpty(storeName)) {
            return new EmptyCacheStore();
        }
        // Only an Activity is swapped for its application context, since the store stays in the
        // map after the call; other contexts are kept as given.
        if (context instanceof Activity) {
            context = context.getApplicationContext();
        }
        CacheStore store = stores.get(storeName);
        if (store == null) {
            store = createStore(context, storeName);
            stores.put(storeName, store);
        }
        return store;
    }

    public static CacheStore createStore(Context context, String storeName) {
        // Yields mode 1 and type 1, except that build turns a store named exc_log, in any case, to
        // mode 0; nothing is registered here.
        CacheConfig config = new CacheConfig.Builder()
                .setContext(context)
                .setName(storeName)
                .setType(DEFAULT_TYPE)
                .setMode(DEFAULT_MODE)
                .build();
        return CacheFactory.create(config);
    }

    private void clearKnownCaches(Context context) {
        String[] storeNames = {
                "anythink_sdk",
                "anythink_uservalue",
                "anythink_placement_load",
                "anythink_onlineapi_file",
                "anythink_network_init_data",
                "anythinkadx_file",
                "anythinkown_offerid_impression",
                "anythink_placement_strategy_update_check",
                "anythink_wt_cache_info",
                "anythink_wf_first_load",
                "anythink_proverb_price",
                "anythink_last_b_rec",
                "anythink_adx_rpr",
                "anythink_app_pl_cl_retry",
        };

        for (String storeName : storeNames) {
            // This creates and registers any listed store not opened yet; only ClearableCacheStore
            // instances are wiped.
            CacheStore store = getOrCreateStore(context, storeName);
            if (store instanceof ClearableCacheStore) {
                ((ClearableCacheStore) store).clearAll();
            }
        }
    }

    // Placement sync keys end with one of these suffixes
    public static boolean isPlacementKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }
        return key.endsWith("PL_SY_COLD_START") || key.endsWith("PL_SY");
    }

    public static boolean isNotPlacementKey(String key) {
        return !isPlacementKey(key);
    }
}
