// Stand-in for the ad SDK's cache store factory: makes an in-memory key/value store for a config.
package com.anythink.core.common.cache.store;

import com.anythink.core.common.cache.CacheConfig;
import com.anythink.core.common.cache.CacheStore;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheFactory {

    public static CacheStore create(CacheConfig config) {
        return new MemoryStore(config.getName());
    }

    /**
     * Values kept in memory; a value put with an expiry (in seconds) is gone once it has passed.
     * A null value removes the key.
     */
    public static final class MemoryStore implements ClearableCacheStore {

        public final String name;
        public final Map<String, Object> values = new ConcurrentHashMap<>();
        public final Map<String, Long> expiries = new ConcurrentHashMap<>();

        public MemoryStore(String name) {
            this.name = name;
        }

        private void dropExpired() {
            long now = System.currentTimeMillis();
            for (Map.Entry<String, Long> entry : expiries.entrySet()) {
                if (entry.getValue() <= now) {
                    remove(entry.getKey());
                }
            }
        }

        @Override
        public Map<String, Object> getAll() {
            dropExpired();
            return new HashMap<>(values);
        }

        @Override
        public <V> void put(String key, V value) {
            expiries.remove(key);
            if (value == null) {
                values.remove(key);
            } else {
                values.put(key, value);
            }
        }

        @Override
        public <V> void putWithExpiry(String key, V value, int expiry) {
            put(key, value);
            if (value != null) {
                expiries.put(key, System.currentTimeMillis() + expiry * 1000L);
            }
        }

        @Override
        public boolean contains(String key) {
            dropExpired();
            return values.containsKey(key);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <V> V getOrDefault(String key, V defaultValue) {
            dropExpired();
            Object stored = values.get(key);
            return stored != null ? (V) stored : defaultValue;
        }

        @Override
        public void clear() {
            values.clear();
            expiries.clear();
        }

        @Override
        public void remove(String key) {
            values.remove(key);
            expiries.remove(key);
        }

        @Override
        public void clearAll() {
            clear();
        }
    }
}
