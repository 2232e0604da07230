package com.gartatec

import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.ads.AdManager
import app.book.MmkvStore
import app.install.ApkScanner
import com.anythink.core.api.ATSDK
import com.gartatec.ads.widgets.AdVideoActivity
import com.gartatec.entity.R
import com.gartatec.task.ui.activity.TaskCpmActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The page, ApkScanner and AppLifecycleManager time with System.currentTimeMillis: instrumented, they read the host's clock. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.core.session", "app.install", "com.gartatec.task"])
class TaskCpmActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val page = Robolectric.buildActivity(TaskCpmActivity::class.java, Intent().putExtra("type", "Game"))

    @Before
    fun fresh() { freshStore(); ApkScanner.reset() }

    @After
    fun clearFill() = ATSDK.FILLED_PLACEMENTS.clear()

    private fun steps() = listOf(R.id.status1, R.id.status2, R.id.status3).map { page.get().findViewById<TextView>(it).text.toString() }

    private fun ad() = start<AdVideoActivity>(nextStarted()!!).also { settle() }.findViewById<View>(R.id.btnCancel).performClick()

    private fun away(seconds: Long, meanwhile: () -> Unit = {}) {
        page.pause()
        meanwhile()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        page.resume()
    }

    @Test
    fun stepsFollowTheAdTheCachedApkAndTheNewPackageToCompletion() {
        page.setup()
        ad()
        assertEquals("The video did not finish. Please try again.", ShadowToast.getTextOfLatestToast())
        page.get().findViewById<View>(R.id.status1).performClick()
        ATSDK.FILLED_PLACEMENTS += AdManager.getRewardPlacementId()
        ad()
        away(1)
        assertEquals(listOf("已完成", "去完成", "去完成"), steps())
        assertEquals(0, MmkvStore.getInt("video", 0))
        page.get().findViewById<View>(R.id.status2).performClick()
        assertEquals(AdVideoActivity::class.java.name, nextStarted()!!.component!!.className)

        val apk = File(app.filesDir, "ad_cache/tx/offer.apk").apply { parentFile!!.mkdirs(); writeText("apk") }
        shadowOf(app.packageManager).setPackageArchiveInfo(apk.path, PackageInfo().apply { packageName = "com.example.adapp" })
        page.get().findViewById<View>(R.id.status1).performClick()
        assertEquals("com.gartatec.entity.gdt.fileprovider", nextStarted()!!.data!!.authority)

        ApkScanner.recordScanTime(8)
        away(1) { shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.adapp" }) }
        assertEquals(listOf("已完成", "已完成", "去完成"), steps())
        assertEquals("com.example.adapp", MmkvStore.getString("lastPackage"))

        away(16)
        assertEquals(listOf("已完成", "已完成", "已完成"), steps())
        assertTrue(page.get().isFinishing)
        assertEquals("恭喜Game已匹配", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("", "1"), listOf(MmkvStore.getString("lastPackage"), MmkvStore.getInt("video", 0).toString()))
    }

    @Test
    fun aClickedAdWithNoInstallCompletesAfterTenSeconds() {
        page.setup()
        ApkScanner.recordScanTime(8)
        away(5)
        assertEquals(listOf("去完成", "去完成", "去完成"), steps())
        away(6)
        assertTrue(page.get().isFinishing)
    }
}
