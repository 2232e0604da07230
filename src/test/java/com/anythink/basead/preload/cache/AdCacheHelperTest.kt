package com.anythink.basead.preload.cache

import android.os.Looper
import com.anythink.basead.webtemplet.WTWebView
import com.anythink.core.common.cache.VideoCacheManager
import com.anythink.core.common.manager.ConfigManager
import com.anythink.core.common.manager.DataFetchHandler
import com.anythink.core.common.model.*
import com.anythink.core.common.res.ResourceDiskCache
import com.anythink.core.common.utils.SignUtils
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.UUID

internal fun useApp() = ConfigManager.getInstance().setContext(RuntimeEnvironment.getApplication())

/** The disk-cache file of [url] under [type]; [text] written unless null. */
internal fun onDisk(type: Int, url: String, text: String? = "x") = File(ResourceDiskCache.getInstance(ConfigManager.getInstance().context)
    .getResourcePath(type, SignUtils.sign(url))).apply { text?.let { parentFile!!.mkdirs(); writeText(it) } }

/** An offer with fresh URLs; [cached] names which of video, zip, template are on disk. */
internal fun offer(creative: Int = 1, video: Boolean = true, zip: Boolean = true, vararg cached: String) = AdOffer().apply {
    val id = UUID.randomUUID().toString()
    offerId = "o$id"; requestId = "r$id"; creativeType = creative; dataFetchStatus = 0
    videoUrl = if (video) "http://127.0.0.1/$id.mp4" else null
    zipUrl = if (zip) "http://127.0.0.1/$id.zip" else null
    templateUrl = "http://127.0.0.1/$id-t.zip"
    mapOf("video" to 4 to videoUrl, "zip" to 1 to zipUrl, "template" to 1 to templateUrl)
        .forEach { (k, url) -> if (k.first in cached) onDisk(k.second, url) }
}

internal fun setting(rate: Int = 0, f: UnitSetting.() -> Unit = {}) = UnitSetting().apply { readyRate = rate; f() }

@RunWith(RobolectricTestRunner::class)
class AdCacheHelperTest {

    @Before
    fun context() = useApp().also { ConfigManager.getInstance().setDataFetchHandler(null) }

    @Test
    fun videoOfferIsReadyOnceItsVideoReachesTheReadyRate() {
        val o = offer().apply { dataFetchStatus = -1 }
        val info = AdRequestInfo().apply { format = 1; unitSetting = setting(30) }
        VideoCacheManager.getInstance().setProgress(o.videoUrl, 20)
        assertFalse(AdCacheHelper.checkAdReady(o, info))
        assertEquals(0, o.dataFetchStatus)
        VideoCacheManager.getInstance().setProgress(o.videoUrl, 40)
        assertTrue(AdCacheHelper.checkAdReady(o, info))

        // The offer's own setting (rate 0: no video check) wins, and an enabled fetch handler fills -1.
        val filled = mutableListOf<AdOffer>()
        ConfigManager.getInstance().setDataFetchHandler(object : DataFetchHandler {
            override fun isEnabled() = true
            override fun fillDataFetchStatus(c: android.content.Context, of: AdOffer, i: AdRequestInfo) { filled += of }
        })
        val own = offer().apply { dataFetchStatus = -1; offerSetting = setting(0) }
        assertTrue(AdCacheHelper.checkAdReady(own, info))
        assertEquals(listOf(own), filled)
        assertFalse(AdCacheHelper.checkAdReady(null, info))
    }

    @Test
    fun readinessRulesPerFormatAndCreativeType() {
        fun ready(o: AdOffer, format: Int, s: UnitSetting = setting()) = AdCacheHelper.checkReadyByType(o, format, s)
        // Format 1 without a video: the zip, else creative type 2 when no-resource shows are on.
        assertTrue(ready(offer(video = false, cached = arrayOf("zip")), 1))
        assertTrue(ready(offer(2, video = false, zip = false), 1, setting { noResourceShowMode = 1 }))
        // Creative type 3 also needs a showable template unless the check is skipped.
        assertFalse(ready(offer(3), 1))
        assertTrue(ready(offer(3), 1, setting { templateCheckSkip = 1 }))
        assertTrue(ready(offer(3, cached = arrayOf("template")).apply { offerSetting = setting() }, 1))
        assertFalse(ready(offer(3, cached = arrayOf("template")).apply { offerSetting = setting { templatePreloadSwitch = 1 } }, 1))
        assertTrue(ready(offer(3).also { AdCacheHelper.putWebTemplateView(AdCacheHelper.buildViewKey(null, it, 3), WTWebView(null)) }, 1))
        // Format 3: the video only in video mode 1; creative type 2 needs nothing; else the zip.
        assertFalse(ready(offer(), 3))
        assertTrue(ready(offer().apply { videoMode = 1 }, 3))
        assertTrue(ready(offer(2), 3))
        // Format 4: a ready video or a cached zip; other formats are always ready.
        assertTrue(ready(offer(zip = false, cached = arrayOf("video")), 4, setting(50)))
        assertTrue(ready(offer(video = false, cached = arrayOf("zip")), 4, setting(50)))
        assertTrue(ready(offer(2, video = false, zip = false), 4))
        assertTrue(ready(offer(video = false, zip = false), 0))
    }

    @Test
    fun viewKeysCachesAndStatusesThatOnlyRise() {
        val o = offer().apply { offerId = "o9"; requestId = "own" }
        val info = AdRequestInfo().apply { requestId = "r1" }
        assertEquals(listOf("r1_o9_3", "own_o9_3", "r1_o9_2"),
            listOf(AdCacheHelper.buildViewKey(info, o, 3), AdCacheHelper.buildViewKey(null, o, 3), AdCacheHelper.buildMraidKey(info, o)))
        AdCacheHelper.putReadyStatus("s", 0)
        AdCacheHelper.putReadyStatus("s", -1)
        assertTrue(AdCacheHelper.isReady("s"))
        AdCacheHelper.putReadyStatus("s", 2)
        assertFalse(AdCacheHelper.isReady("s") || AdCacheHelper.isReady("unknown"))

        val view = WTWebView(null)
        AdCacheHelper.putWebTemplateView("own_o9_3", view)
        assertTrue(AdCacheHelper.hasWebTemplateView(o))
        AdCacheHelper.releaseWebTemplateView("own_o9_3")
        AdCacheHelper.releaseWebTemplateView("missing")
        assertFalse(AdCacheHelper.hasWebTemplateView(o) || view.released)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(view.released)
    }
}
