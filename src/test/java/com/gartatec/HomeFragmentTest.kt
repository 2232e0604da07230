package com.gartatec

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.book.adapter.GalleryAdapter
import app.book.adapter.HomeAdapter
import com.gallery.view.GalleryRecyclerView
import com.gartatec.entity.R
import com.gartatec.ui.activity.DetailActivity
import com.gartatec.ui.activity.PrivateBookActivity
import com.gartatec.ui.activity.TypeBookActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    @Test
    fun rowsOfTheThreeKindsFromTheIndexOpenTheirPages() {
        val list = startMain().supportFragmentManager.findFragmentByTag("f0")!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val rows = (list.adapter as HomeAdapter).data
        assertEquals(listOf("Hot this week" to 0, "Browse by genre" to 1, "Private collection" to 2, "New releases" to 0),
            rows.map { it.title to it.itemType })

        val column = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(texts(column).containsAll(listOf("Hot this week", "Moonlit Courier", "Ninth Street Ramen")))
        val albums = column.findViewById<ViewGroup>(R.id.itemFlexbox)
        assertEquals(1, (0 until 3).map { albums.getChildAt(it).top }.distinct().size) // three albums share the first row
        column.findViewById<View>(R.id.itemBar).performClick()
        nextStarted()!!.run { assertEquals(TypeBookActivity::class.java.name, component!!.className); assertEquals("Hot this week", getStringExtra("type")) }

        list.scrollToPosition(2)
        settle(5)
        val category = list.findViewHolderForAdapterPosition(1)!!.itemView
        val tabs = category.findViewById<RecyclerView>(R.id.tabView)
        val gallery = category.findViewById<GalleryRecyclerView>(R.id.gallery)
        val books = { (gallery.adapter as GalleryAdapter).run { (0 until itemCount).map { getBook(it)!!.title!! } } }
        val shipped = listOf("Steel Petals", "Moonlit Courier", "Sky Whale Harbor", "Letters to Summer", "The Quiet Detective", "Last Train Home")
        assertEquals(rows[1].cateLabel, texts(tabs))
        assertEquals(shipped, books()) // the first tab is appJson.categoryLike: the list as shipped
        tabs.getChildAt(1).performClick()
        settle(5)
        assertTrue(tabs.getChildAt(1).findViewById<TextView>(R.id.itemTab).isSelected)
        assertEquals(shipped.sorted(), books().sorted())
        gallery.findViewHolderForAdapterPosition(gallery.selectedPosition)!!.itemView.performClick()
        nextStarted()!!.run { assertEquals(DetailActivity::class.java.name, component!!.className); assertTrue(getStringExtra("book")!!.contains(books()[0])) }

        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(PrivateBookActivity::class.java.name, nextStarted()!!.component!!.className)
    }
}
