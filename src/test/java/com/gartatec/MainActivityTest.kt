package com.gartatec

import androidx.viewpager2.widget.ViewPager2
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.book.EventBus
import app.ui.main.ErrorFragment
import app.ui.main.BookshelfFragment
import app.ui.main.CategoryFragment
import app.ui.main.HomeFragment
import app.ui.main.UserFragment
import com.gartatec.entity.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun eachBottomItemShowsItsPageAndTabEventsCarryThePositions() {
        val main = startMain()
        val events = mutableListOf<String>()
        EventBus.addObserver(object : EventBus.EventObserver {
            override fun onEvent(event: String, data: Any?) { events += "$event $data" }
        })
        val pager = main.findViewById<ViewPager2>(R.id.viewPager)
        val pages = listOf(R.id.tab_category to CategoryFragment::class, R.id.tab_book to BookshelfFragment::class,
            R.id.tab_my to UserFragment::class, R.id.tab_home to HomeFragment::class)
        var last = 0
        for ((item, page) in pages) {
            val view = tab(main, item)
            val shown = main.supportFragmentManager.fragments.single { it.view === view }
            assertEquals(page, shown::class)
            assertEquals(listOf("tab_pause $last", "tab_resume ${pager.currentItem}"), events)
            last = pager.currentItem
            events.clear()
        }
        assertEquals(0, last)
    }

    @Test
    fun theErrorPageKeepsItsMessageWhenThePageIsRecreated() {
        val page = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        page.get().supportFragmentManager.beginTransaction().add(android.R.id.content, ErrorFragment("未知位置：4")).commitNow()
        page.recreate()
        assertEquals("未知位置：4", (page.get().supportFragmentManager.fragments.single().view as TextView).text.toString())
    }
}
