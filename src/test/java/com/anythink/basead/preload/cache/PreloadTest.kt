package com.anythink.basead.preload.cache

import com.anythink.basead.entity.OfferError
import com.anythink.core.common.model.AdRequestInfo
import com.anythink.core.common.res.video.VideoLoaderManager
import com.gartatec.settle
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.net.InetSocketAddress
import java.util.Collections

/** Serves [body] under /ok/ and 404 elsewhere, on 127.0.0.1; the caller stops it. */
internal fun serve(body: ByteArray): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
    createContext("/") { ex ->
        val ok = ex.requestURI.path.startsWith("/ok/")
        ex.sendResponseHeaders(if (ok) 200 else 404, if (ok) body.size.toLong() else -1)
        if (ok) ex.responseBody.write(body)
        ex.close()
    }
    start()
}

internal fun HttpServer.url(path: String) = "http://127.0.0.1:${address.port}/$path"

/** Records the registry's fan-out as "key:rate" and "key!code". */
internal class Rec : PreloadListenerRegistry.PreloadListener {
    val events: MutableList<String> = Collections.synchronizedList(mutableListOf())
    override fun onReadyRate(unitId: String, readyRate: Int) { events += "$unitId:$readyRate" }
    override fun onFailure(unitId: String, error: OfferError) { events += "$unitId!${error.code}" }
    fun waitFor(n: Int) = repeat(100) { if (events.size < n) settle(1) }
}

@RunWith(RobolectricTestRunner::class)
class PreloadTest {
    private val rec = Rec()
    private val server = serve(ByteArray(200_000))
    private val got = mutableListOf<Any>()
    private fun controller(switch: Int = 1) = PreloadController(offer(3), AdRequestInfo().apply { format = 3 }, setting { templatePreloadSwitch = switch })
        .apply {
            listener = object : PreloadController.Listener {
                override fun onStatus(status: Int) { got += status }
                override fun onError(error: OfferError) { got += error }
            }
        }

    @Before
    fun start() = useApp().also { PreloadListenerRegistry.getInstance().addListener(rec) }

    @After
    fun stop() = server.stop(0).also { PreloadListenerRegistry.getInstance().removeListener(rec) }

    @Test
    fun registryFansOutToListenersAndRemovesByIdentity() {
        val other = Rec()
        val reg = PreloadListenerRegistry.getInstance()
        reg.addListener(other); reg.addListener(other)
        reg.removeListener(other); reg.removeListener(Rec())
        reg.notifyReadyRate("u", 40)
        reg.notifyFailure("u", OfferError("7", "x"))
        reg.removeListener(other)
        assertEquals(listOf("u:40", "u!7"), other.events)
        assertEquals(listOf("u:40", "u!7"), rec.events)
    }

    @Test
    fun videoPreloadReportsOneReadyRateAtTheSettingOrTheFailure() {
        val o = offer().apply { videoUrl = server.url("ok/$offerId.mp4") }
        AdRequestController("s", o, setting(30), AdRequestInfo()).startRequest()
        rec.waitFor(1)
        settle(3)
        assertTrue(rec.events.single().removePrefix(o.videoUrl + ":").toInt() in 30..100)
        assertTrue(AdCacheHelper.isResourceCached(o.videoUrl, 4))
        assertTrue(ShadowLog.getLogsForTag("AdTrackingManager").any { it.msg.startsWith("event 30 offer ${o.offerId}") })

        val missing = offer().apply { videoUrl = server.url("gone.mp4") }
        AdRequestController("s", missing, setting(30), AdRequestInfo()).startRequest()
        rec.waitFor(2)
        assertEquals("${missing.videoUrl}!404", rec.events[1])

        // A splash whose countdown may reset asks the loader for that duration.
        fun reset(switch: Int) = offer().also { AdRequestController("s", it, setting(30) { format = 4; countdownDuration = 5000; countdownResetSwitch = switch }, AdRequestInfo()) }
            .let { VideoLoaderManager.getInstance().getLoader(it.videoUrl).readyConfig.resetDuration }
        assertEquals(5000L to 0L, reset(0) to reset(1))
    }

    @Test
    fun templateLoadWithWebViewPreloadSettlesOnce() {
        val c = controller()
        val loader = AdxTemplateLoader(c, 10_000, System.currentTimeMillis(), false)
        loader.onTemplateLoaded("http://other/t.zip", "/tmp/t", 7)
        loader.onTemplateLoaded(c.offer.templateUrl, "/tmp/t", 7)
        settle(2)
        assertEquals("file:/tmp/t", AdCacheHelper.getWebTemplateView(AdCacheHelper.buildViewKey(null, c.offer, 3)).url)
        assertTrue(AdCacheHelper.canShowTemplate(c.offer))
        loader.onTemplateLoadFailed(c.offer.templateUrl, 3, "late")
        loader.timeoutTask.run()
        assertEquals(listOf<Any>(5), got)
    }

    @Test
    fun templateFailuresTimeoutsAndLateViews() {
        fun load(c: PreloadController, timeout: Long = 10_000, finishOnFailure: Boolean = false) = AdxTemplateLoader(c, timeout, 0, finishOnFailure)
        controller(0).let { load(it).onTemplateLoaded(it.offer.templateUrl, "/tmp/t", 1) }
        controller().let { load(it).onTemplateLoadFailed(it.offer.templateUrl, 3, "bad") }
        controller().let { load(it, finishOnFailure = true).onTemplateLoadFailed(it.offer.templateUrl, 3, "bad") }
        assertEquals(listOf(5, "Adx template zip url load fail:bad", 5), got.map { (it as? OfferError)?.desc ?: it })

        // The timeout fires first; a WebView preloaded afterwards is released, not kept.
        got.clear()
        val late = controller()
        val loader = load(late, 30)
        Thread.sleep(300)
        assertEquals("h5 template load timeout", (got.single() as OfferError).desc)
        loader.onTemplateLoaded(late.offer.templateUrl, "/tmp/t", 1)
        settle(2)
        assertFalse(AdCacheHelper.hasWebTemplateView(late.offer))
        assertEquals(1, got.size)

        // A WebView load error "30010" finishes with code 5, any other with 4.
        fun failWith(code: String): String {
            WebTemplateLoadCallback(WebTemplatePreloadTask(load(controller()), "k", "/tmp/t", 9)).onLoadFailed(OfferError(code, "d"))
            return ShadowLog.getLogsForTag("AdEventReporter").last().msg
        }
        assertTrue(failWith("30010").endsWith(", 5, d, 0]") && failWith("1").endsWith(", 4, d, 0]"))
    }

    @Test
    fun mraidPreloadKeepsTheViewAndReportsStatusTwoOrTheError() {
        val c = controller()
        MraidPreloadTask(c, "m-${c.offer.offerId}", "<html/>").run()
        assertEquals("<html/>", AdCacheHelper.mraidViewCache["m-${c.offer.offerId}"]!!.content)
        val task = MraidPreloadTask(c, null, "<html/>")
        task.run()
        val err = OfferError("9", "x")
        MraidPreloadCallback(task).onPreloadFailed(err)
        assertEquals(listOf(2, "Incomplete resource allocation!", err), got.map { if (it is OfferError && it !== err) it.code else it })
    }
}
