package com.gartatec

import android.os.Looper
import app.async.BackgroundTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BackgroundTaskTest {
    class Task(private val fail: Boolean) : BackgroundTask<String>(RuntimeEnvironment.getApplication()) {
        val steps: MutableList<Pair<String, Thread>> = java.util.Collections.synchronizedList(mutableListOf())
        override fun onPreExecute() { steps += "pre" to Thread.currentThread() }
        override fun load(vararg args: String?): String {
            steps += "load" to Thread.currentThread()
            if (fail) error("load failed")
            return "done"
        }
        override fun onResult(result: String?) { steps += result!! to Thread.currentThread() }
    }

    @Test
    fun preOnMainLoadOnWorkerResultOnMainAndAFailedLoadDeliversNothing() {
        val main = Looper.getMainLooper().thread
        val task = Task(false)
        task.start()
        assertEquals("pre", task.steps[0].first)
        settle(5)
        assertEquals(listOf("pre", "load", "done"), task.steps.map { it.first })
        assertSame(main, task.steps[0].second)
        assertNotSame(main, task.steps[1].second)
        assertSame(main, task.steps[2].second)
        task.shutdown()

        val failing = Task(true)
        failing.start()
        settle(5)
        assertEquals(listOf("pre", "load"), failing.steps.map { it.first })
        failing.shutdown()
    }
}
