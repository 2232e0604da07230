/*
 * Contract every named cache store offers, covering bulk read, typed put and lookup with defaults,
 * expiry and removal.
 */
package com.anythink.core.common.cache;

import java.util.Map;

public interface CacheStore {

    Map<String, Object> getAll();

    <V> void put(String key, V value);

    <V> void putWithExpiry(String key, V value, int expiry);

    boolean contains(String key);

    <V> V getOrDefault(String key, V defaultValue);

    void clear();

    void remove(String key);
}
