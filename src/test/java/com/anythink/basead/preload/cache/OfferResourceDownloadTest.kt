package com.anythink.basead.preload.cache

import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OfferResourceDownloadTest {
    private val rec = Rec()
    private val server = serve("<html>t</html>".toByteArray())

    @Before
    fun start() = useApp().also { PreloadListenerRegistry.getInstance().addListener(rec) }

    @After
    fun stop() = server.stop(0).also { PreloadListenerRegistry.getInstance().removeListener(rec) }

    @Test
    fun templateDownloadLandsInTheCacheAndNotifiesFullRate() {
        val url = server.url("ok/tpl.zip")
        assertFalse(AdCacheHelper.isTemplateCached(url))
        OfferImageTask("p1", true, offer(), url).start()
        rec.waitFor(1)
        assertEquals(listOf("$url:100"), rec.events)
        assertEquals("<html>t</html>", onDisk(1, url, null).readText())
    }

    @Test
    fun imagesLandUnderTheirTypeAndFailuresAreKeyedByUrl() {
        val img = server.url("ok/a.png")
        OfferImageTask("p1", false, offer(), server.url("no.png")).start()
        ImageResourceTask(server.url("gone.png")).start()
        ImageResourceTask(img).start()
        rec.waitFor(2)
        repeat(50) { if (!AdCacheHelper.isResourceCached(img, 3)) Thread.sleep(20) }
        Thread.sleep(100)
        assertEquals(setOf(server.url("no.png") + "!404", server.url("gone.png") + "!404"), rec.events.toSet())
        assertEquals("<html>t</html>", onDisk(3, img, null).readText())
        assertFalse(AdCacheHelper.isResourceCached(server.url("no.png"), 1))
    }
}
