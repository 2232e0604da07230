package com.gartatec

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import app.book.AppUtils
import app.book.MmkvStore
import app.install.ApkScanner
import com.gartatec.entity.R
import com.gartatec.task.ui.activity.TaskCpaActivity
import com.gartatec.task.ui.dialog.TaskInterceptDialog
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetSocketAddress
import java.time.Duration

/** Makes the CPM task ApkScanner caches a CPA download (mode 2) from [path], as a served task set would. */
fun cpaTask(path: String) = ApkScanner.getCpmTask().run { mode = 2; this.path = path; packageName = "com.example.taskapp" }

/** Drops ApkScanner's cached task set: the next read is the shipped one. */
fun shippedTasks() = ApkScanner::class.java.getDeclaredField("taskConfig").run { isAccessible = true; set(null, null) }

/** AppLifecycleManager times the background with System.currentTimeMillis: instrumented, it reads the host's clock. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.core.session"])
class TaskCpaActivityTest {

    private val apk = ByteArray(40_000) { it.toByte() }
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/task.apk") { it.sendResponseHeaders(200, apk.size.toLong()); it.responseBody.use { o -> o.write(apk) } }
        start()
    }
    private val seen = mutableListOf<String>()

    @Before
    fun fresh() = freshStore()

    @After
    fun stop() { server.stop(0); shippedTasks() }

    private fun open(file: String, url: String = "http://127.0.0.1:${server.address.port}/$file"): Pair<TaskInterceptDialog, ActivityController<TaskCpaActivity>> {
        cpaTask(url)
        val dialog = TaskInterceptDialog(host()).apply { show() }
        dialog.findViewById<View>(R.id.taskType2)!!.performClick()
        val controller = Robolectric.buildActivity(TaskCpaActivity::class.java, nextStarted()).setup()
        val page = controller.get()
        page.findViewById<TextView>(R.id.status1).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, a: Int, b: Int, c: Int) {}
            override fun onTextChanged(s: CharSequence?, a: Int, b: Int, c: Int) {}
            override fun afterTextChanged(s: Editable) { seen += s.toString() }
        })
        page.findViewById<View>(R.id.status1).performClick()
        settle()
        return dialog to controller
    }

    @Test
    fun downloadsOffersInstallStartsTheAppAndCompletesAfter15sAway() {
        val (dialog, controller) = open("task.apk")
        val page = controller.get()
        assertEquals(listOf("下载中", "去完成"), seen.take(2))
        assertEquals(listOf("100%", "安装"), seen.takeLast(2))
        assertTrue(seen.toString(), seen.count { it.endsWith("%") } > 2)
        val url = ApkScanner.getCpmTask().path
        assertArrayEquals(apk, File(AppUtils.getDownloadDir(1), AppUtils.md5(url) + ".apk").readBytes())
        val install = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("com.gartatec.entity.gdt.fileprovider", install.data!!.authority)
        assertEquals("application/vnd.android.package-archive", install.type)

        val main = ComponentName("com.example.taskapp", "com.example.taskapp.Main")
        shadowOf(RuntimeEnvironment.getApplication().packageManager).run {
            addActivityIfNotPresent(main)
            addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        page.findViewById<View>(R.id.status1).performClick()
        assertEquals(main, nextStarted()!!.component)
        assertFalse(page.isFinishing)

        controller.pause()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))
        controller.resume()
        assertTrue(page.isFinishing)
        assertEquals("恭喜App已匹配", ShadowToast.getTextOfLatestToast())
        assertEquals(1, MmkvStore.getInt("video", 0))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun failedDownloadOffersNoInstall() {
        val dialog = open("missing.apk").first
        assertEquals(listOf("下载中", "去完成", "去完成"), seen)
        assertNull(nextStarted())
        assertTrue(dialog.isShowing)
    }

    @Test
    fun aTaskWithoutAPathFailsAndATapAgainOrLeavingDropsTheDownload() {
        val controller = open("", url = "").second
        controller.get().findViewById<View>(R.id.status1).performClick()
        settle()
        controller.destroy()
        assertEquals(List(2) { listOf("下载中", "去完成", "去完成") }.flatten(), seen)
        assertNull(nextStarted())
    }
}
