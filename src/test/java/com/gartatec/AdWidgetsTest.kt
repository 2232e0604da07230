package com.gartatec

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.ads.AdManager
import app.ads.callback.AdCallback
import app.ads.callback.AdResult
import app.core.session.AppLifecycleManager
import com.anythink.core.api.ATSDK
import com.anythink.nativead.api.ATNativeAdView
import com.gartatec.ads.widgets.AdExpress
import com.gartatec.ads.widgets.AdSplash
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdWidgetsTest {

    private val noFill = "code:[ 4001 ] platformCode:[  ] platformMSG:[ no fill ]"
    private val results = mutableListOf<AdResult>()
    private val callback = object : AdCallback() {
        override fun onAdResult(outcome: AdResult) { results += outcome }
    }

    @After
    fun clearFill() = ATSDK.FILLED_PLACEMENTS.clear()

    @Test
    fun splashHandsOneResultOnNoFillAndOnAShownAd() {
        val unfilled = AdSplash(host(), null).apply { addView(View(context)); loadSplash(callback) }
        settle()
        ATSDK.FILLED_PLACEMENTS += AdManager.getSplashPlacementId()
        val filled = AdSplash(host(), null).apply { addView(View(context)); loadSplash(callback) }
        settle()
        // the ad loads after the timeout was reported: it is not shown
        val late = AdSplash(host(), null).apply { addView(View(context)); loadSplash(callback); onAdLoadTimeout() }
        settle()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        val timeout = AppLifecycleManager.getAppJson().adTimeout
        assertEquals(listOf(AdResult(false, false, noFill), AdResult(true, false, "success"), AdResult(false, false, timeout)), results)
        assertEquals(listOf(1, 0, 1), listOf(unfilled.childCount, filled.childCount, late.childCount))
        assertEquals(1, ShadowLog.getLogsForTag("Cartoon").count { it.msg == "开屏：success" })
    }

    @Test
    fun nativeAndInterstitialLogNoFillAndAFilledNativeAdAddsOneAdView() {
        val page = host()
        val express = AdExpress(page, null).apply { page.setContentView(this); loadAd(callback = callback) }
        AdManager.showInterstitial(page)
        settle()
        val errors = ShadowLog.getLogsForTag("Cartoon").map { it.msg }
        assertTrue(errors.toString(), errors.containsAll(listOf("信息流广告加载失败：$noFill", noFill)))
        assertEquals(0, express.childCount)

        ATSDK.FILLED_PLACEMENTS += AdManager.getBannerPlacementId()
        express.loadAd()
        express.loadAd()
        settle()
        assertEquals(1, express.childCount)
        assertTrue(express.getChildAt(0) is ATNativeAdView)

        // detached (the ad is destroyed) and attached again: a new load shows a new ad
        val shown = express.getChildAt(0)
        (express.parent as ViewGroup).run { removeView(express); addView(express) }
        express.loadAd(callback = callback)
        settle()
        assertNotSame(shown, express.getChildAt(0))
        assertEquals(listOf(AdResult(false, false, noFill), AdResult(true, false, null)), results)
    }
}
