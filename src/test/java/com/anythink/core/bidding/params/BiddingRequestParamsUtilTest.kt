package com.anythink.core.bidding.params

import com.anythink.core.common.config.ConfigManager
import com.anythink.core.common.model.*
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BiddingRequestParamsUtilTest {

    private fun source(floor: Double, switch: Int = 0, format: Int = -1) = AdSourceBidInfo().apply {
        adSourceId = "s1"; networkFirmId = 8; bidFloor = floor; originBidFloor = 0.5
        resetBidFloorByCacheSwitch = switch; mixedFormatAdType = format
    }

    @Test
    fun putsBidParamsWithTheCacheRaisedFloor() {
        ConfigManager.getInstance().testMode = true
        val json = JSONObject()
        BiddingRequestParamsUtil.putBiddingParams(json, "2", source(1.0, switch = 1), PlacementInfo().apply { curMaxCachePrice = 3.0 })
        ConfigManager.getInstance().testMode = false
        assertEquals("""{"ad_format":"2","ad_source_id":"s1","nw_firm_id":8,"bidfloor":3,"test":1,"p_bidfloor":0.5}""", json.toString())

        val own = JSONObject().also { BiddingRequestParamsUtil.putBiddingParams(it, "2", source(1.0, format = 4), PlacementInfo()) }
        assertEquals(listOf("4", false), listOf(own.getString("ad_format"), own.has("test")))
    }

    @Test
    fun floorPerStrategy() {
        val s = source(1.0, switch = 1)
        val floor = { p: PlacementInfo -> listOf(BiddingRequestParamsUtil.resolveBidFloor(p, s), s.bidFloor) }
        assertEquals(listOf(2.5, 2.5), floor(PlacementInfo().apply { loadStrategy = 8; dynamicBidFloorMap = mapOf("s1" to 2.5) }))
        // strategy 8 without a floor for the source gives 0 and leaves the source's floor
        assertEquals(listOf(0.0, 2.5), floor(PlacementInfo().apply { loadStrategy = 8 }))
        s.resetBidFloorByCacheSwitch = 0
        assertEquals(listOf(2.5, 2.5), floor(PlacementInfo().apply { curMaxCachePrice = 4.0 }))
    }
}
