package com.gartatec

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdManager
import app.book.BookHelper
import app.book.BookRepository
import app.book.MmkvStore
import app.core.session.ReaderSession
import com.anythink.core.api.ATSDK
import com.gartatec.ads.widgets.AdVideoActivity
import com.gartatec.entity.R
import com.gartatec.ui.activity.ImageActivity
import com.gartatec.ui.activity.MoreBookActivity
import com.gartatec.ui.dialog.UserDialog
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

/** BaseActivity.openChapter's branches, from the detail page of book 1001 (chapters 1-3 free, 4-8 locked); the "more" row: DetailActivityTest, no next chapter: ImageActivityTest. */
@RunWith(RobolectricTestRunner::class)
class OpenChapterTest {
    private val chapters = BookRepository.getBookDetail("1001")!!.chapter!!

    @Before fun reset() {
        freshStore()
        ReaderSession::class.java.getDeclaredField("dialog").run { isAccessible = true; set(ReaderSession, null) }
    }

    @After fun unfill() = ATSDK.FILLED_PLACEMENTS.clear()

    @Test
    fun freeChapterUnlocksOpensAndIsSavedThenOpensAgainUnlocked() {
        val detail = openDetail()
        detail.findViewById<RecyclerView>(R.id.chapterList).getChildAt(0).performClick()
        val open = nextStarted()!!
        assertEquals(ImageActivity::class.java.name, open.component!!.className)
        assertEquals(listOf("1001", "1"), listOf(open.getStringExtra("bookId"), open.getStringExtra("chapterId")))
        assertTrue(open.getStringExtra("chapters")!!.contains("Chapter 8"))
        assertTrue(BookHelper.containsChapterId("1001", "1"))
        assertEquals("1", BookHelper.getPreview("1001"))
        assertTrue(MmkvStore.getString("pre_book_1001")!!.contains("Moonlit Courier"))
        assertEquals("Last read: chapter 1", detail.findViewById<TextView>(R.id.bookLastChapter).text.toString())

        BookHelper.appendChapterId("1001", "5")
        ReaderSession.incrementCurrentCount()
        detail.openChapter("1001", chapters[4], shippedBook())
        assertEquals("5", nextStarted()!!.getStringExtra("chapterId"))
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun lockedUnderTheLimitShowsTheVipDialog() {
        repeat(4) { ReaderSession.incrementCurrentCount() }
        val detail = openDetail()
        detail.openChapter("1001", chapters[3], shippedBook())
        assertTrue(ShadowDialog.getLatestDialog() is UserDialog)
        assertNull(nextStarted())
        assertFalse(BookHelper.containsChapterId("1001", "4"))
        ShadowDialog.getLatestDialog().dismiss()
    }

    @Test
    fun lockedAtTheLimitRunsARewardAdAndUnlocksOnlyOnAValidResult() {
        repeat(5) { ReaderSession.incrementCurrentCount() }
        val detail = openDetail()
        detail.openChapter("1001", chapters[3], shippedBook())
        val ad = start<AdVideoActivity>(nextStarted()!!)
        settle()
        ad.findViewById<TextView>(R.id.btnCancel).performClick()
        assertNull(nextStarted())
        assertFalse(BookHelper.containsChapterId("1001", "4"))

        ATSDK.FILLED_PLACEMENTS.add(AdManager.getRewardPlacementId())
        detail.openChapter("1001", chapters[3], shippedBook())
        start<AdVideoActivity>(nextStarted()!!)
        settle()
        assertTrue(BookHelper.containsChapterId("1001", "4"))
        assertEquals("4", nextStarted()!!.getStringExtra("chapterId"))
        assertNull(ShadowDialog.getLatestDialog())
    }
}
