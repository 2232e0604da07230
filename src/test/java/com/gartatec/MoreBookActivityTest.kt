package com.gartatec

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.ads.AdManager
import app.book.MmkvStore
import app.core.session.ReaderSession
import com.anythink.core.api.ATSDK
import com.gartatec.ads.widgets.AdVideoActivity
import com.gartatec.entity.R
import com.gartatec.ui.activity.MoreBookActivity
import com.gartatec.ui.dialog.MoreChapterDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The more-book page of book 1001, opened as openChapter's "more" branch opens it. */
@RunWith(RobolectricTestRunner::class)
class MoreBookActivityTest {
    @Before fun reset() {
        freshStore()
        freshBus()
    }

    @After fun unfill() = ATSDK.FILLED_PLACEMENTS.clear()

    private fun page(): MoreBookActivity {
        openDetail().openChapter("1001", null, shippedBook())
        return start<MoreBookActivity>(nextStarted()!!).also { settle() }
    }

    private fun unlock(dialog: MoreChapterDialog) {
        dialog.findViewById<View>(R.id.btnUnlock)!!.performClick()
        start<AdVideoActivity>(nextStarted()!!).also { settle() }.run { if (!isFinishing) findViewById<View>(R.id.btnCancel).performClick() }
    }

    @Test
    fun eachValidRewardCountsForTheBook() {
        val more = page()
        assertTrue(texts(more.window.decorView).containsAll(listOf("Moonlit Courier", "A night courier delivers letters between the living and the stars.")))
        more.findViewById<View>(R.id.btnUnlock).performClick()
        val dialog = ShadowDialog.getLatestDialog() as MoreChapterDialog
        val status = dialog.findViewById<TextView>(R.id.btnUnlock)!!
        assertEquals("Watch 10 videos to unlock (0/10)", status.text.toString())
        unlock(dialog)
        assertEquals("The video did not finish. Please try again.", ShadowToast.getTextOfLatestToast())
        assertEquals(0, ReaderSession.getMoreBookCount("1001"))
        ATSDK.FILLED_PLACEMENTS.add(AdManager.getRewardPlacementId())
        unlock(dialog)
        assertEquals("Watch 10 videos to unlock (1/10)", status.text.toString())
        assertEquals(1, ReaderSession.getMoreBookCount("1001"))
    }

    @Test
    fun theBookLimitEndsTheDialogThenTheButtonOpensTheMorePath() {
        MmkvStore.putInt("more_book_1001", 9)
        val more = page()
        more.findViewById<View>(R.id.btnUnlock).performClick()
        val dialog = ShadowDialog.getLatestDialog() as MoreChapterDialog
        ATSDK.FILLED_PLACEMENTS.add(AdManager.getRewardPlacementId())
        unlock(dialog)
        assertFalse(dialog.isShowing)
        assertEquals("Full book unlocked!", ShadowToast.getTextOfLatestToast())
        assertEquals("https://example.com/more", nextStarted()!!.dataString)
        more.findViewById<View>(R.id.btnUnlock).performClick()
        assertEquals(Intent.ACTION_VIEW, nextStarted()!!.action)
        assertNull(nextStarted())
    }
}
