package com.gartatec

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Lets background loads finish and the main looper run what they post, [rounds] times 100 ms. */
fun settle(rounds: Int = 20) {
    repeat(rounds) {
        Thread.sleep(20)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}

/** The texts of the TextViews under [view], in layout order; [shownOnly] skips hidden ones. */
fun texts(view: View, shownOnly: Boolean = false): List<String> = when {
    shownOnly && !view.isShown -> emptyList()
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), shownOnly) }
    else -> emptyList()
}
