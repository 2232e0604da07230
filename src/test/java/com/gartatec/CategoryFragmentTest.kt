package com.gartatec

import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.book.adapter.BookAlbumAdapter
import app.core.session.AppLifecycleManager
import com.gartatec.entity.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoryFragmentTest {

    @Test
    fun eachCategoryAndOrderLoadsTheBooksIntoTheGrid() {
        val main = startMain()
        val grid = { main.supportFragmentManager.findFragmentByTag("f1")!!.requireView().findViewById<RecyclerView>(R.id.recyclerView) }
        val titles = { (grid().adapter as BookAlbumAdapter).data.map { it.title!! } }
        assertEquals(emptyList<String>(), titles()) // nothing loads before the tab resumes
        val page = tab(main, R.id.tab_category)
        val categories = page.findViewById<RadioGroup>(R.id.radioGroup)
        val orders = page.findViewById<RadioGroup>(R.id.radioType)
        assertEquals(AppLifecycleManager.getAppJson().category, texts(categories))
        assertEquals(listOf("最新", "人气"), texts(orders))
        // the first category with the first order is the list as shipped (assets/json/all.json); the others mix it
        val shipped = listOf("Moonlit Courier", "Ninth Street Ramen", "Steel Petals", "The Quiet Detective",
            "Letters to Summer", "Sky Whale Harbor", "Last Train Home", "Robot Gardener")
        assertEquals(shipped, titles())
        for (button in (1 until categories.childCount).map { categories.getChildAt(it) } + orders.getChildAt(1)) {
            (grid().adapter as BookAlbumAdapter).setList(null)
            button.performClick()
            settle(3)
            assertEquals(shipped.sorted(), titles().sorted())
        }
        // only the checked button of each group is drawn as chosen
        val white = main.getColor(R.color.white)
        assertEquals(listOf(listOf(categories.childCount - 1), listOf(1)),
            listOf(categories, orders).map { g -> (0 until g.childCount).filter { (g.getChildAt(it) as TextView).currentTextColor == white } })
    }
}
