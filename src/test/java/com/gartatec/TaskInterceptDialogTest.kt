package com.gartatec

import android.view.View
import app.core.session.AppLifecycleManager
import com.gartatec.entity.R
import com.gartatec.task.ui.activity.TaskCpaActivity
import com.gartatec.task.ui.activity.TaskCpmActivity
import com.gartatec.task.ui.dialog.TaskInterceptDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TaskInterceptDialogTest {

    private val json = AppLifecycleManager.getAppJson()
    private val label = json.taskType1

    @After
    fun restore() { shippedTasks(); json.taskType1 = label }

    @Test
    fun textsComeFromAppJsonAndButtonsOpenThePageOfTheTaskMode() {
        val dialog = TaskInterceptDialog(host()).apply { show() }
        assertTrue(texts(dialog.window!!.decorView).containsAll(listOf("Unlock more chapters",
            "Finish one short task to unlock today's chapters.", "1. Pick a task below", "Game >", "App >")))
        dialog.findViewById<View>(R.id.taskType1)!!.performClick()
        nextStarted()!!.run {
            assertEquals(TaskCpmActivity::class.java.name, component!!.className)
            assertEquals("Game", getStringExtra("type"))
        }
        cpaTask("http://127.0.0.1:1/a.apk")
        dialog.findViewById<View>(R.id.taskType2)!!.performClick()
        nextStarted()!!.run {
            assertEquals(TaskCpaActivity::class.java.name, component!!.className)
            assertEquals(listOf("App", "com.example.taskapp", "http://127.0.0.1:1/a.apk"),
                listOf("type", "pkg", "path").map { getStringExtra(it) })
        }
        json.taskType1 = ">" // a label with no type before its last two characters
        dialog.findViewById<View>(R.id.taskType1)!!.performClick()
        assertEquals("", nextStarted()!!.getStringExtra("type"))
        dialog.findViewById<View>(R.id.taskClose)!!.performClick()
        assertFalse(dialog.isShowing)
    }
}
