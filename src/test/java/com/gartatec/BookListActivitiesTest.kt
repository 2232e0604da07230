package com.gartatec

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.gartatec.entity.R
import com.gartatec.ui.activity.DetailActivity
import com.gartatec.ui.activity.PrivateBookActivity
import com.gartatec.ui.activity.TypeBookActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The typed list and the private books list, each row opening the detail. */
@RunWith(RobolectricTestRunner::class)
class BookListActivitiesTest {
    private fun listOpensDetail(page: Activity, first: String) {
        settle()
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(texts(list).toString(), first, texts(list.getChildAt(0))[0])
        list.getChildAt(0).performClick()
        val detail = nextStarted()!!
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        assertTrue(detail.getStringExtra("book")!!.contains(first))
    }

    @Test
    fun typedListRowOpensTheDetail() {
        val page = start<TypeBookActivity>(Intent(RuntimeEnvironment.getApplication(), TypeBookActivity::class.java).putExtra("type", "Hot this week"))
        assertTrue(texts(page.window.decorView).contains("Hot this week"))
        listOpensDetail(page, "Ninth Street Ramen")
    }

    @Test
    fun privateBooksRowOpensTheDetail() {
        listOpensDetail(start<PrivateBookActivity>(Intent(RuntimeEnvironment.getApplication(), PrivateBookActivity::class.java)), "Letters to Summer")
    }
}
