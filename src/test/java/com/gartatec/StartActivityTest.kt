package com.gartatec

import com.gartatec.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {

    @Test
    fun unfilledSplashOpensMainWhoseHomeListsTheBooks() {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        settle()
        val next = shadowOf(start).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(start.isFinishing)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        settle()
        val texts = texts(main.window.decorView)
        assertTrue(texts.toString(), texts.containsAll(listOf("Hot this week", "Moonlit Courier", "Steel Petals")))
    }
}
