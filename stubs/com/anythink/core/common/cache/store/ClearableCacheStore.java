// Stand-in for the ad SDK's cache store that can be wiped at once.
package com.anythink.core.common.cache.store;

import com.anythink.core.common.cache.CacheStore;

public interface ClearableCacheStore extends CacheStore {

    void clearAll();
}
