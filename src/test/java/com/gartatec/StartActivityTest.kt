package com.gartatec

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.gartatec.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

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

    private fun settle() {
        repeat(20) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
