package com.anythink.core.common.dna

import com.anythink.core.common.config.constants.UrlConstants
import com.anythink.core.common.manager.ConfigManager
import com.anythink.core.config.*
import com.sun.net.httpserver.HttpServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.net.InetSocketAddress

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
    fun inTheBackgroundItWaitsForTheForegroundThenUploadsAndMergesTags() {
        ShadowLog.clear()
        manager.setContext(RuntimeEnvironment.getApplication())
        manager.setForeground(false)
        val dna = DnaManager.getInstance()
        val config = AppConfig().apply { dnaEnabled = true; dnaInterval = 60_000; tagsJson = """{"tags":[{"name":"a"}]}""" }
        AppConfigHolder.setAppConfig(config)
        dna.applyConfig(config)
        val reported = { ShadowLog.getLogsForTag("AdEventReporter").any { it.msg.startsWith("error [dna, -10000,") } }
        repeat(100) { if (!reported()) Thread.sleep(20) }
        assertTrue(reported())
        assertEquals(listOf(60_000L, listOf(dna.listener)), listOf(dna.delay.get(), manager.foregroundListeners))
        // back in the foreground the listener is dropped, the guard's bytes are uploaded, the answer's tags merged
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                val answer = """{"tags":[{"name":"a"},{"name":"b"}]}""".toByteArray()
                ex.requestBody.readBytes().also { ex.sendResponseHeaders(if (it.isEmpty()) 400 else 200, answer.size.toLong()) }
                ex.responseBody.write(answer); ex.close()
            }
            start()
        }
        UrlConstants.DNA_URL = "http://127.0.0.1:${server.address.port}/dna"
        manager.setForeground(true)
        assertTrue(dna.listener == null && manager.foregroundListeners.isEmpty())
        repeat(250) { if (!config.tagsJson!!.contains("\"b\"")) Thread.sleep(20) }
        server.stop(0)
        assertEquals("""{"tags":[{"name":"a"},{"name":"b"}]}""", AppConfigHolder.getAppConfig()!!.tagsJson)
        assertTrue(dna.handler.hasMessages(0)) // the next run is posted
        // switched off: the interval is cleared
        dna.applyConfig(AppConfig())
        assertEquals(0L, dna.delay.get())
        // switched on again in the background it waits for the foreground; switched off, it stops waiting
        manager.setForeground(false)
        dna.applyConfig(config)
        repeat(100) { if (manager.foregroundListeners.isEmpty()) Thread.sleep(20) }
        assertEquals(listOf(dna.listener), manager.foregroundListeners)
        dna.applyConfig(AppConfig())
        assertTrue(dna.listener == null && manager.foregroundListeners.isEmpty())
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
