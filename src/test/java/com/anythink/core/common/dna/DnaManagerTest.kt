package com.anythink.core.common.dna

import com.anythink.core.common.manager.ConfigManager
import com.anythink.core.config.*
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class DnaManagerTest {

    private val manager = ConfigManager.getInstance()

    @After
    fun reset() {
        manager.setForeground(true)
        manager.foregroundListeners.clear()
        DnaManager.instance = null
        AppConfigHolder.setAppConfig(null)
    }

    @Test
    fun inTheBackgroundItWaitsForTheForegroundAndReports() {
        ShadowLog.clear()
        manager.setForeground(false)
        val dna = DnaManager.getInstance()
        dna.applyConfig(AppConfig().apply { dnaEnabled = true; dnaInterval = 60_000 })
        val reported = { ShadowLog.getLogsForTag("AdEventReporter").any { it.msg.startsWith("error [dna, -10000,") } }
        repeat(100) { if (!reported()) Thread.sleep(20) }
        assertTrue(reported())
        assertEquals(listOf(60_000L, listOf(dna.listener)), listOf(dna.delay.get(), manager.foregroundListeners))
        // back in the foreground the listener is dropped; no DNA library is present, so nothing is sent
        manager.setForeground(true)
        assertTrue(dna.listener == null && manager.foregroundListeners.isEmpty())
        // switched off: the interval is cleared
        dna.applyConfig(AppConfig())
        assertEquals(0L, dna.delay.get())
    }

    @Test
    fun newTagsAreMergedIntoTheAppConfig() {
        val config = AppConfig().apply { tagsJson = """{"v":1,"tags":[{"name":"a"}]}""" }
        AppConfigHolder.setAppConfig(config)
        val merge = { tags: String -> DnaManager.appendTags(JSONObject("""{"tags":[$tags]}""")); config.tagsJson }
        assertEquals("""{"v":1,"tags":[{"name":"a"},{"name":"b"}]}""", merge("""{"name":"a"},{"name":"b"}"""))
        // an empty tags text is left as it is; with no list yet one is made
        config.tagsJson = ""
        assertEquals("", merge("""{"name":"c"}"""))
        config.tagsJson = "{}"
        assertEquals("""{"tags":[{"name":"c"}]}""", merge("""{"name":"c"}"""))
    }
}
