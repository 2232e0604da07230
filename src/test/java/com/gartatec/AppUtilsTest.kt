package com.gartatec

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.book.AppUtils
import app.book.MmkvStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun channelFromApk(vararg entries: Pair<String, String>): String? {
        val apk = File(app.cacheDir, "base.apk")
        ZipOutputStream(apk.outputStream()).use { zip ->
            entries.forEach { (name, text) -> zip.putNextEntry(ZipEntry(name)); zip.write(text.toByteArray()); zip.closeEntry() }
        }
        app.applicationInfo.sourceDir = apk.path
        AppUtils.cachedChannel = null
        return AppUtils.getChannel(app).site_id
    }

    @Test
    fun channelComesFromTheApkEntryElseFromTheCachedOne() {
        freshStore()
        assertEquals("s42", channelFromApk("META-INF/channel.json" to """{"site_id":"s42"}"""))
        assertEquals("s42", AppUtils.getSiteId())
        assertEquals("app_group", channelFromApk("x" to "y"))
        MmkvStore.putString("channel", """{"site_id":"kept"}""")
        assertEquals("kept", channelFromApk("x" to "y"))
        assertEquals("kept", channelFromApk("META-INF/channel.json" to ""))
        app.applicationInfo.sourceDir = File(app.cacheDir, "none.apk").path
        AppUtils.cachedChannel = null
        assertEquals("kept", AppUtils.getSiteId())
    }

    @Test
    fun md5MimeTypeInstalledCheckAndInstallIntent() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", AppUtils.md5("abc"))
        assertNull(AppUtils.md5(""))
        shadowOf(android.webkit.MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("apk", "application/vnd.android.package-archive")
        assertEquals("application/vnd.android.package-archive", AppUtils.getMimeType(File("a.b.APK")))
        assertTrue(AppUtils.isAppInstalled(app.packageName))
        assertFalse(AppUtils.isAppInstalled("no.such.app"))

        val apk = File(AppUtils.getDownloadDir(0), "t.apk").apply { writeText("apk") }
        assertEquals(File(app.filesDir, "Download"), apk.parentFile)
        AppUtils.installApk(apk)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("application/vnd.android.package-archive", intent.type)
        assertEquals("content://com.gartatec.entity.gdt.fileprovider/files/Download/t.apk", intent.data.toString())
    }

    @Test
    fun networkIsAvailableOnlyOverWifiCellularOrEthernet() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork!!
        shadowOf(cm).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR) })
        assertTrue(AppUtils.isNetworkAvailable())
        shadowOf(cm).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_BLUETOOTH) })
        assertFalse(AppUtils.isNetworkAvailable())
        shadowOf(cm).setDefaultNetworkActive(false)
        shadowOf(cm).setActiveNetworkInfo(null)
        assertFalse(AppUtils.isNetworkAvailable())
    }
}
