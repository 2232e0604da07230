package com.gartatec

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.TransitionDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.book.MmkvStore
import com.gartatec.ads.widgets.AdVideoActivity
import com.gartatec.entity.Book
import com.gartatec.entity.R
import com.gartatec.ui.activity.MoreBookActivity
import com.gartatec.ui.activity.PrivateBookActivity
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The detail page of book 1001, opened as BookHelper.openDetail opens it. */
@RunWith(RobolectricTestRunner::class)
class DetailActivityTest {
    @Before fun reset() = freshStore()

    private fun icon(page: android.app.Activity, id: Int) = shadowOf(page.findViewById<TextView>(id).compoundDrawables[0]).createdFromResId

    @Test
    fun showsTheBookAndKeepsLikeCollectAndTagsAcrossAReopen() {
        val detail = openDetail()
        val shown = texts(detail.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Moonlit Courier", "86w观看", "Start reading", "Chapter 1: The Letter",
            "A night courier delivers letters between the living and the stars.", "The art in chapter 2 is beautiful!", "Sky Whale Harbor")))
        assertEquals(listOf("Ongoing", "Fantasy", "Adventure"), texts(detail.findViewById<FlexboxLayout>(R.id.flexbox)))
        // BlurUtils under the host: RenderScript calls are no-ops, the 100x100 scaled cover fades in over grey
        val blur = detail.findViewById<ImageView>(R.id.blurView).drawable as TransitionDrawable
        assertEquals(100, (blur.getDrawable(1) as BitmapDrawable).bitmap.width)

        detail.findViewById<View>(R.id.bookLike).performClick()
        detail.findViewById<View>(R.id.bookCollect).performClick()
        detail.findViewById<RecyclerView>(R.id.chapterList).getChildAt(0).performClick()
        // reopened from the shelf's saved copy of the book
        val again = openDetail(Gson().fromJson(MmkvStore.getString("pre_book_1001"), Book::class.java))
        assertEquals(listOf(R.mipmap.like, R.mipmap.collect), listOf(icon(again, R.id.bookLike), icon(again, R.id.bookCollect)))
        assertEquals(listOf("Ongoing", "Fantasy", "Adventure"), texts(again.findViewById<FlexboxLayout>(R.id.flexbox)))
        assertEquals("Last read: chapter 1", again.findViewById<TextView>(R.id.bookLastChapter).text.toString())
        again.findViewById<View>(R.id.bookLike).performClick()
        assertEquals(R.mipmap.like_def, icon(again, R.id.bookLike))

        nextStarted()
        again.findViewById<View>(R.id.btnBx).performClick()
        assertEquals(PrivateBookActivity::class.java.name, nextStarted()!!.component!!.className)
        again.findViewById<View>(R.id.btnChat).performClick()
        assertEquals(AdVideoActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun chapterListDialogListsTheChaptersAndAMoreRowThatOpensMoreBook() {
        val detail = openDetail()
        detail.findViewById<View>(R.id.chapterAll).performClick()
        settle(1)
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)
        list.scrollToPosition(8)
        settle(5)
        val rows = texts(list)
        assertTrue(rows.toString(), rows.containsAll(listOf("Chapter 8: Dawn Delivery", "Read the rest of the story")))
        assertEquals(9, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(8)!!.itemView.performClick()
        settle(5)
        val more = nextStarted()!!
        assertEquals(MoreBookActivity::class.java.name, more.component!!.className)
        assertTrue(more.getStringExtra("book")!!.contains("Moonlit Courier"))
    }
}
