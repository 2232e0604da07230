package com.gartatec

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.book.BookHelper
import app.book.adapter.BookShelfAdapter
import com.gartatec.entity.R
import com.gartatec.ui.activity.DetailActivity
import com.gartatec.ui.widgets.BookRecommend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookshelfFragmentTest {

    @Test
    fun emptyShelfShowsItsTextThenSavedBooksNewestFirst() {
        val main = startMain()
        val page = tab(main, R.id.tab_book)
        val shelf = page.findViewById<RecyclerView>(R.id.recyclerView)
        val empty = (shelf.adapter as BookShelfAdapter).emptyLayout?.findViewById<TextView>(R.id.statusText)
        assertEquals("内容空空如也～", empty?.text?.toString())
        assertTrue(empty!!.isShown)
        assertEquals(listOf("Sky Whale Harbor", "Ninth Street Ramen", "Robot Gardener", "The Quiet Detective", "Last Train Home", "Steel Petals"),
            texts(page.findViewById<BookRecommend>(R.id.recommend)).filterIndexed { i, _ -> i % 2 == 1 })

        BookHelper.saveBook(shippedBook("1001"))
        settle(3)
        BookHelper.saveBook(shippedBook("1003"))
        settle(3)
        assertEquals(listOf("Steel Petals", "Moonlit Courier"), texts(shelf, shownOnly = true))
        shelf.getChildAt(0).performClick()
        nextStarted()!!.run { assertEquals(DetailActivity::class.java.name, component!!.className); assertTrue(getStringExtra("book")!!.contains("Steel Petals")) }
    }
}
