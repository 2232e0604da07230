package com.anythink.core.common.cache

import android.app.Activity
import com.anythink.core.common.cache.store.EmptyCacheStore
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class CacheManagerTest {

    @Test
    fun oneStorePerNameEmptyStoreWithoutContextOrName() {
        val manager = CacheManager.getInstance()
        val app = RuntimeEnvironment.getApplication()
        val store = manager.getStore(app, "store")
        store.put("k", 7)
        assertSame(store, manager.openStore(Robolectric.buildActivity(Activity::class.java).get(), "store"))

        assertEquals(7, store.getOrDefault("k", 0))
        assertTrue(manager.getStore(null, "store") is EmptyCacheStore && manager.getStore(app, "") is EmptyCacheStore)
        assertFalse(manager.stores.containsKey(""))
    }

    @Test
    fun excLogModeAndPlacementKeys() {
        assertEquals(0, CacheConfig.Builder().setMode(1).setName("EXC_LOG").build().mode)
        assertEquals(1, CacheConfig.Builder().setName("exc_log2").setMode(1).build().mode)
        assertTrue(CacheManager.isPlacementKey("123PL_SY") && CacheManager.isPlacementKey("1PL_SY_COLD_START"))
        assertFalse(CacheManager.isPlacementKey("PL_SY_1") || CacheManager.isPlacementKey(null))
        assertTrue(CacheManager.isNotPlacementKey(""))
    }
}
