package com.gartatec

import android.view.View
import android.widget.TextView
import app.ads.AdManager
import app.ads.callback.AdCallback
import app.ads.callback.AdResult
import app.book.MmkvStore
import com.anythink.core.api.ATSDK
import com.gartatec.ads.widgets.AdVideoActivity
import com.gartatec.entity.R
import com.gartatec.task.ui.dialog.TaskInterceptDialog
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdVideoActivityTest {

    private val results = mutableListOf<AdResult>()
    private val callback = object : AdCallback() {
        override fun onAdResult(outcome: AdResult) { results += outcome }
    }

    @Before
    fun fresh() = freshStore()

    @After
    fun clearFill() = ATSDK.FILLED_PLACEMENTS.clear()

    private fun launch(): AdVideoActivity {
        AdManager.launchAdActivity(host(), callback)
        return start(nextStarted()!!)
    }

    private fun message(ad: AdVideoActivity) = ad.findViewById<TextView>(R.id.message).text.toString()

    @Test
    fun noFillShowsTheErrorAndClosingHandsOneInvalidResult() {
        val ad = launch()
        assertEquals("Loading ad...", message(ad))
        settle()
        assertTrue(message(ad), message(ad).contains("no fill"))
        ad.findViewById<View>(R.id.btnCancel).performClick()
        ad.finish()
        assertEquals(listOf(AdResult(false, false, message(ad))), results)
        assertEquals(0, MmkvStore.getInt("video", 0))
    }

    @Test
    fun filledRewardIsValidAndCountsTheVideo() {
        ATSDK.FILLED_PLACEMENTS += AdManager.getRewardPlacementId()
        val ad = launch()
        settle()
        assertTrue(ad.isFinishing)
        assertEquals(listOf(AdResult(true, true, null)), results)
        assertEquals(1, MmkvStore.getInt("video", 0))
    }

    @Test
    fun aLoadedAdThatFailsToPlayShowsTheErrorAndHandsItBack() {
        val ad = launch()
        ad.onRewardVideoAutoLoaded(AdManager.getRewardPlacementId()) // the SDK says loaded; show then finds no fill
        settle()
        assertTrue(message(ad), message(ad).contains("no fill"))
        ad.finish()
        assertEquals(listOf(AdResult(false, false, message(ad))), results)
    }

    @Test
    fun matchingCpmCountShowsTheTaskDialogInsteadOfTheAd() {
        MmkvStore.putInt("video", 2)
        AdManager.launchAdActivity(host(), callback)
        assertNull(nextStarted())
        assertTrue(ShadowDialog.getLatestDialog() is TaskInterceptDialog)
        AdManager.notifyAdResult(AdResult())
        assertEquals(emptyList<AdResult>(), results)
    }
}
