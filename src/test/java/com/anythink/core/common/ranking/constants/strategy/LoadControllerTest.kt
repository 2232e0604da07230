package com.anythink.core.common.ranking.constants.strategy

import com.anythink.core.common.manager.ConfigManager
import com.anythink.core.common.model.*
import com.anythink.core.common.ranking.constants.StatusConstants.RequestType
import com.anythink.core.common.ranking.constants.api.*
import com.anythink.core.placement.LoadRequest
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.util.concurrent.*

@RunWith(RobolectricTestRunner::class)
class LoadControllerTest {

    private val finished = Semaphore(0)

    @Test
    fun aLoadSessionRunsItsRequestTaskAndFinishes() {
        val ctx = RuntimeEnvironment.getApplication()
        val session = PlacementRegistry.get("pl1", LoadSession::class.java) as LoadController
        assertSame(session.offerSelector, PlacementRegistry.get("pl1", OfferSelector::class.java))
        assertSame(session.requestHandler, PlacementRegistry.get("pl1", RequestHandler::class.java))
        assertNull(PlacementRegistry.get("", LoadSession::class.java))

        val given = listOf(AdSourceFilterEntity.create("s1", 1))
        val config = StrategyConfig().apply { entries = given; requestInterval = 60_000 }
        session.load(ctx, LoadRequest(config)) { finished.release() }
        assertTrue(finished.tryAcquire(5, TimeUnit.SECONDS))
        assertSame(config, session.offerSelector.offerSet)
        assertEquals(given, config.entries)
        assertNotSame(given, config.entries)
        // within the request interval the next load only finishes
        session.load(ctx, LoadRequest(config)) { finished.release() }
        assertTrue(finished.tryAcquire(0, TimeUnit.SECONDS))
        // a disabled config while loading clears the placement's modules; they stay registered
        config.disabled = true
        session.load(ctx, null) { finished.release() }
        session.load(ctx, LoadRequest(config)) { finished.release() }
        assertTrue(finished.tryAcquire(2, 0, TimeUnit.SECONDS))
        assertEquals(listOf(null, 0L), listOf(session.offerSelector.offerSet, session.lastLoadTime))
        assertSame(session, PlacementRegistry.get("pl1", LoadSession::class.java))
    }

    @Test
    fun resultsAreReportedBackedOffAndSaved() {
        ConfigManager.getInstance().setContext(RuntimeEnvironment.getApplication())
        val loader = PlacementRegistry.get("pl2", RequestHandler::class.java) as OfferLoader
        val config = StrategyConfig().apply { allowFallback = true; adSourceConfigs = mapOf(4 to AdSourceConfig().apply { refreshInterval = 5 }) }
        loader.offerSelector.offerSet = config
        val result = AdRequestResult().apply {
            placementId = "pl2"; adSourceId = "s1"; requestType = RequestType.REPORT; keyParam = "offer1"; strategyKey = 4; adEntity = AdEntity()
        }
        loader.handleResult(AdRequestResult().apply { placementId = "other"; requestType = RequestType.REPORT })
        loader.handleResult(result)
        assertEquals(5L, result.refreshInterval)
        assertEquals(30_000L, config.fallbackEntries.single().reqLimitIntervalTime)
        val reports = { ShadowLog.getLogsForTag("EventReporter").map { it.msg } }
        repeat(100) { if (loader.loadSetting("pl2") == null || reports().isEmpty()) Thread.sleep(20) }
        assertSame(result, loader.loadSetting("pl2").result)
        assertEquals(listOf("report 3 AdEntity{reportType=2, reportData=offer1}"), reports())
        PlacementRegistry.clearPlacement("pl2")
        assertTrue(config.fallbackEntries.isEmpty())
    }
}
