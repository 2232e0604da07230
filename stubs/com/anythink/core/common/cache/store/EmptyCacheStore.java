// Stand-in for the ad SDK's empty cache store: keeps nothing and always answers the default.
package com.anythink.core.common.cache.store;

import com.anythink.core.common.cache.CacheStore;

import java.util.Collections;
import java.util.Map;

public class EmptyCacheStore implements CacheStore {

    @Override
    public Map<String, Object> getAll() {
        return Collections.emptyMap();
    }

    @Override
    public <V> void put(String key, V value) {
    }

    @Override
    public <V> void putWithExpiry(String key, V value, int expiry) {
    }

    @Override
    public boolean contains(String key) {
        return false;
    }

    @Override
    public <V> V getOrDefault(String key, V defaultValue) {
        return defaultValue;
    }

    @Override
    public void clear() {
    }

    @Override
    public void remove(String key) {
    }
}
