package com.anythink.core.common.ranking.constants.strategy

import com.anythink.core.common.model.*
import com.anythink.core.common.ranking.constants.StatusConstants.CachePolicy
import com.anythink.core.common.ranking.constants.StatusConstants.RequestType
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackoffPolicyTest {

    private val policy = BackoffPolicy()
    private val config = StrategyConfig()
    private fun apply(type: Int, key: String? = "k") = policy.applyResult(
        AdRequestResult().apply { adSourceId = "s1"; requestType = type; keyParam = key }, AdSourceConfig(), config)

    @Test
    fun backoffDoublesToTheCapAndIsDropped() {
        val intervals = (1..9).map { apply(RequestType.REPORT); config.fallbackEntries.single().reqLimitIntervalTime / 1000 }
        assertEquals(listOf(30L, 60L, 120L, 240L, 480L, 960L, 1920L, 3600L, 3600L), intervals)
        assertSame(policy.entries, config.fallbackEntries)
        apply(RequestType.CLEAR)
        assertEquals(1, config.fallbackEntries.size)
        apply(RequestType.REMOVE)
        assertTrue(config.fallbackEntries.isEmpty())
        apply(RequestType.REPORT); apply(RequestType.REPORT, key = null)
        assertTrue(config.fallbackEntries.isEmpty())
    }

    @Test
    fun selectorTakesTheActiveEntryThenTheFallback() {
        val selector = OfferSelectorImpl()
        val source = AdSourceBidInfo().apply { adSourceId = "s1" }
        val expired = AdSourceFilterEntity.create("s1", CachePolicy.EXPIRING)
        val permanent = AdSourceFilterEntity.create("s1", CachePolicy.PERMANENT)
        val backoff = AdSourceFilterEntity.create("s1", CachePolicy.EXPIRING).apply { setReqLimitIntervalTime(30_000) }
        config.entries = listOf(expired, permanent); config.fallbackEntries = listOf(backoff)
        selector.offerSet = config
        assertNull(selector.selectOffer(source))
        config.allowFallback = true
        assertSame(backoff, selector.selectOffer(source))
        config.entries = listOf(AdSourceFilterEntity.create("s2", CachePolicy.EXPIRING), permanent)
        assertSame(permanent, selector.selectOffer(source))
        selector.clear()
        assertNull(selector.selectOffer(source))
    }
}
