package com.gartatec

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.book.BookHelper
import app.book.BookRepository
import app.core.session.ReaderSession
import com.gartatec.entity.R
import com.gartatec.ui.activity.ImageActivity
import com.gartatec.ui.activity.MoreBookActivity
import com.gartatec.ui.dialog.UserDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** Reading a chapter opened from the detail page of book 1001. */
@RunWith(RobolectricTestRunner::class)
class ImageActivityTest {
    @Before fun reset() {
        freshStore()
        ReaderSession::class.java.getDeclaredField("dialog").run { isAccessible = true; set(ReaderSession, null) }
    }

    @Test
    fun listsThePagesAndGoesToTheNextChapterOrTheMoreTitleAndBackToTop() {
        val detail = openDetail()
        detail.openChapter("1001", BookRepository.getBookDetail("1001")!!.chapter!![1], shippedBook())
        val opened = nextStarted()!!
        val reader = start<ImageActivity>(Intent(opened))
        settle()
        val list = reader.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(listOf(0, 0, 0, 0, 0, 1), (0 until list.adapter!!.itemCount).map { list.adapter!!.getItemViewType(it) })

        list.scrollToPosition(5)
        settle(2)
        reader.findViewById<View>(R.id.btnUpward).performClick()
        settle(2)
        assertEquals(0, (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
        assertEquals(View.INVISIBLE, reader.findViewById<View>(R.id.btnUpward).visibility)

        reader.findViewById<View>(R.id.btnNext).performClick()
        settle()
        assertEquals("3", BookHelper.getPreview("1001"))
        assertEquals("Last read: chapter 3", detail.findViewById<TextView>(R.id.bookLastChapter).text.toString())
        assertNull(ShadowDialog.getLatestDialog())
        reader.findViewById<View>(R.id.btnNext).performClick()
        assertTrue(ShadowDialog.getLatestDialog() is UserDialog)
        ShadowDialog.getLatestDialog().dismiss()

        val last = start<ImageActivity>(Intent(opened).putExtra("chapterId", "8"))
        settle(3)
        assertEquals("More chapters", last.findViewById<TextView>(R.id.btnNext).text.toString())
        last.findViewById<View>(R.id.btnNext).performClick()
        val more = nextStarted()!!
        assertEquals(MoreBookActivity::class.java.name, more.component!!.className)
        assertTrue(more.getStringExtra("book")!!.contains("Moonlit Courier"))
        last.findViewById<View>(R.id.btnLast).performClick()
        assertTrue(last.isFinishing)
    }
}
