package com.anythink.basead.dsp

import android.app.Activity
import android.util.Pair
import android.widget.FrameLayout
import com.anythink.basead.entity.OfferError
import com.anythink.basead.f.b.c_2
import com.anythink.basead.g.j
import com.anythink.basead.g.k
import com.anythink.basead.ui.BaseMediaATView
import com.anythink.core.common.h.bj
import com.anythink.core.common.h.r
import com.anythink.core.common.h.x
import com.anythink.core.common.manager.ConfigManager
import com.qumeng.advlib.api.AiClkAdManager
import com.qumeng.advlib.core.*
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class QmAdManagerTest {
    private val events = mutableListOf<String>()
    /** The DSP's ad object: answers by method name, keeps the last argument (a listener) of each call. */
    private val got = mutableMapOf<String, Any?>()
    private fun ad(vararg answers: kotlin.Pair<String, Any?>) = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IMultiAdObject::class.java)) { _, m, a ->
        got[m.name] = a?.last()
        answers.toMap()[m.name] ?: when (m.returnType) { Int::class.java -> 0; Long::class.java -> 0L; Boolean::class.java -> false; else -> null }
    } as IMultiAdObject
    private val listener = object : k {
        override fun onAdShow(info: j) { events += "show" }
        override fun onAdClick(info: j) { events += "click" }
        override fun onAdClosed() { events += "closed" }
        override fun onShowFailed(error: OfferError) { events += "failed:" + error.desc }
        override fun onVideoAdPlayStart() { events += "start" }
        override fun onVideoAdPlayEnd() { events += "end" }
        override fun onRewarded() { events += "reward" }
    }
    private val callback = object : com.anythink.basead.f.a.a.a_2 {
        override fun a(offer: r, error: OfferError) { events += error.code + ":" + error.desc }
        override fun a(offer: r, ad: c_2) { events += "loaded:" + ad.a() }
    }
    private fun record(format: Int) = x().apply { j = format; r = """{"262":{"slot_id":"s1"}}""" }
    private fun offer(adm: String?) = r().apply { this.adm = adm }
    private inline fun <reified T> fire(name: String, f: T.() -> Unit) = (got[name] as T).f()

    @Before
    fun context() = ConfigManager.getInstance().setContext(RuntimeEnvironment.getApplication())

    @After
    fun noFill() { AiClkAdManager.getInstance().fillObject = null }

    @Test
    fun biddingTokenAndLoadAnswerThroughTheCallback() {
        val qm = QmAdManager.getInstance()
        assertEquals("""[{"slot_id":"s1","token":""}]""", qm.a(record(0).r, 0).toString())
        qm.a(offer("adm"), record(0), callback)
        AiClkAdManager.getInstance().fillObject = ad()
        qm.a(offer("adm"), record(4), callback)
        assertEquals(listOf("30008:Adx DSP SDK Offer load fail:no fill", "loaded:true"), events)
    }

    @Test
    fun slotIdsFormatsAndEmptyOffers() {
        val qm = QmAdManager.getInstance()
        assertNull(QmAdManager.parseSlotId("""{"262":{}}"""))
        assertNull(qm.a("not json", 1))
        assertEquals(0, qm.a(record(2).r, 2).length())
        AiClkAdManager.getInstance().fillObject = ad()
        qm.a(offer(""), record(1), callback)
        qm.a(offer("adm"), record(2), callback)
        assertEquals(listOf("30008:Adx DSP SDK Offer is empty.", "30008:Adx DSP SDK Offer load fail:with unsupport format:2"), events)
    }

    @Test
    fun showPathsForwardTheDspCallbacks() {
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val w = DspAdWrapper(ad())
        w.a(listener)
        w.a(activity, null, 0, "", "", "")
        fire<AdRequestParam.ADRewardVideoListener>("showRewardVideo") { onShowed(); onClicked(); onPlayEnd(); onRewarded(); onClosed(); onVideoError() }
        assertEquals(listOf("show", "start", "click", "end", "reward", "closed", "failed:Callback VideoError"), events)
        events.clear()
        w.b(activity, null, 0, "", "", "")
        fire<AdRequestParam.ADInteractionListener>("showInteractionAd") { onShown(); onClicked(); onError("m"); onClosed() }
        val extra = mutableMapOf<String, Any>()
        w.a(FrameLayout(activity), extra, true)
        fire<IMultiAdObject.SplashEventListener>("showSplashView") { onShown(); onClosedSkip() }
        assertEquals(2, extra["close_scene"])
        fire<IMultiAdObject.SplashEventListener>("showSplashView") { onClosedNormal() }
        assertEquals(1, extra["close_scene"])
        assertEquals(listOf("show", "click", "failed:Callback VideoError,m", "closed", "show", "closed", "closed"), events)
        events.clear()
        w.b()
        assertFalse(w.a())
        w.a(null, null, 0, "", "", ""); w.b(activity, null, 0, "", "", ""); w.a(null, extra, true)
        assertEquals(listOf("failed:DSP Model is empty", "failed:DSP Model is empty", "closed"), events)
    }

    @Test
    fun nativeAdMapsDataBindsEventsAndTracksDownloads() {
        val ctx = RuntimeEnvironment.getApplication()
        val info = AppInformation().apply { privacyProtocolUrl = "pp"; appVersion = "1.2"; functionDescUrl = "fd"; developers = "dev"; permissionProtocolUrl = "pm" }
        val video = DspAdWrapper(ad("getMaterialType" to 4, "getMediaSize" to Pair(640, 360), "getInteractionType" to 2, "getAppInformation" to info,
            "getTitle" to "t", "getDesc" to "d", "getAppLogoUrl" to "logo", "getImageUrls" to listOf("img"), "getQMLogo" to "qm", "getAppName" to "app",
            "getVideoDuration" to 15000L)).a(ctx, bj(), x(), false) as QmNativeAd
        assertEquals(listOf<Any?>(1, 640, 360, 15000L, 4, true), listOf(video.z, video.D(), video.E(), video.F(), video.z(), video.o()))
        assertEquals(listOf("t", "d", "立即下载", "logo", "img", "qm", "app", "dev", "pm", "pp", "1.2", "fd"),
            with(video) { listOf(c(), d(), e(), f(), g(), h(), i(), j(), k(), l(), m(), n()) })
        val image = QmNativeAd(ctx, ad("getMaterialType" to 2, "getMediaSize" to Pair(300, 250), "getInteractionType" to 1), bj(), x(), false)
        assertEquals(listOf<Any?>(2, 300, 250, 3, null, null), listOf(image.z, image.x(), image.y(), image.z(), image.e(), image.l()))
        val sizeless = DspAdWrapper(ad("getMaterialType" to 4)).a(ctx, bj(), x(), false) as QmNativeAd // no media size: sizes 0
        assertEquals(listOf(0, 0), listOf(sizeless.D(), sizeless.E()))

        video.v = listener
        video.w = object : BaseMediaATView.a {
            override fun onVideoAdStartPlay(duration: Long) { events += "start:$duration" }
            override fun onVideoAdComplete() { events += "complete" }
        }
        video.a(FrameLayout(ctx), listOf(), null, null, null)
        fire<IMultiAdObject.ADEventListener>("bindEvent") { onAdShown(); onAdClicked() }
        fire<IMultiAdObject.ADStateListener>("setADStateListener") { onStateChanged(1); onStateChanged(2) }
        fire<IMultiAdObject.MediaStateListener>("setOnMediaStateListener") { onVideoReady(); onVideoCompleted() }
        assertEquals(listOf("show", "click", "closed", "start:15000", "complete"), events)
        val dl = got["setDownloadListener"] as IAppDownloadListener
        assertEquals(listOf(1, 4, 7, 5, 2, 6), listOf(dl::onDownloadStart, dl::onDownloadPaused, dl::onDownloadResumed, dl::onDownloadFinished,
            dl::onInstallStarted, dl::onDownloadFailed).map { it(); video.A() })
        video.r()
        assertNull(video.c())
    }
}
