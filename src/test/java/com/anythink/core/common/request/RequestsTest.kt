package com.anythink.core.common.request

import com.anythink.core.api.*
import com.anythink.core.common.CommonUtils
import com.anythink.core.common.config.ConfigManager
import com.anythink.core.common.config.constants.UrlConstants
import com.anythink.core.common.model.*
import com.anythink.core.common.utils.SignUtils
import com.sun.net.httpserver.*
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.*
import java.util.zip.GZIPInputStream

@RunWith(RobolectricTestRunner::class)
class RequestsTest {

    class Seen(val method: String, val uri: String, val headers: Headers, val body: String, var event: String? = null)

    private val seen = LinkedBlockingQueue<Seen>()
    private val events = LinkedBlockingQueue<String>()
    private val recorder = object : BaseLoader() {
        override fun onLoadFinish(type: Int, result: Any?) { events += "finish $type $result" }
        override fun onLoadError(type: Int, msg: String?, error: AdError?) { events += "error $type $msg ${error?.platformCode}" }
    }
    // answers "ok", with 204 on /hdr and 500 on /wf; a gzip body is unpacked
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            val body = ex.requestBody.let { if (ex.requestHeaders.getFirst("Content-Encoding") == "gzip") GZIPInputStream(it) else it }
            seen += Seen(ex.requestMethod, ex.requestURI.toString(), ex.requestHeaders, String(body.readBytes()))
            val code = mapOf("/hdr" to 204, "/wf" to 500)[ex.requestURI.path] ?: 200
            ex.sendResponseHeaders(code, if (code == 204) -1 else 2)
            if (code != 204) ex.responseBody.write("ok".toByteArray())
            ex.close()
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"
    private val placement = PlacementConfig().apply { placementId = "pl"; appId = "app"; debugKey = "dbg" }
    private fun waterfall() = WaterfallRequest(RuntimeEnvironment.getApplication(), placement)

    init {
        UrlConstants.EU_TRAFFIC_URL = "$base/eu"; UrlConstants.WATERFALL_URL = "$base/wf"; UrlConstants.WATERFALL_URL_ALT = "$base/alt/wf"
    }

    @After
    fun stop() { server.stop(0); CommonUtils.secondaryDomain = false }

    private fun next() = events.poll(5, SECONDS)
    private fun send(request: BaseRequest, type: Int): Seen {
        request.load(type, recorder)
        return seen.poll(5, SECONDS)!!.apply { event = next() }
    }

    @Test
    fun eachRequestSendsItsTypeUrlHeadersAndBody() {
        val header = HeaderRequest(HttpRequestConfig().apply { requestType = 3; headers = """{"X-A":"1"}"""; url = "$base/hdr" })
        val params = RequestParams().apply { requestType = 4; headers = """{"Content-Encoding":"gzip"}"""; url = "$base/ofl"; body = """{"a":1}""" }
        assertEquals(listOf(2, 3, 4, 1), listOf(EuTrafficRequest(), header, OfflineRequest(params), waterfall()).map { it.requestType })

        val eu = send(EuTrafficRequest(), 0)
        val t = Regex("/eu\\?t=(\\d+)&sign=(\\w+)").matchEntire(eu.uri)!!.groupValues
        assertEquals(listOf("GET", SignUtils.sign(t[1]), "finish 0 ok"), listOf(eu.method, t[2], eu.event))
        val hdr = send(header, 1)
        assertEquals(listOf("GET", "1", "finish 1 null"), listOf(hdr.method, hdr.headers.getFirst("X-A"), hdr.event))
        assertEquals(listOf("POST", """{"a":1,"ofl":1}"""), send(OfflineRequest(params), 2).let { listOf(it.method, it.body) })
        params.headers = "{}"
        assertEquals("""{"a":1}""", send(OfflineRequest(params).apply { disableOfl() }, 2).body)

        val wf = send(waterfall(), 3)
        assertEquals(listOf("POST", "/wf", "application/json;charset=utf-8"), listOf(wf.method, wf.uri, wf.headers.getFirst("Content-Type")))
        val body = JSONObject(wf.body)
        assertEquals(listOf("app", "pl", ConfigManager.getInstance().getSessionId("pl"), "dbg"),
            listOf("app_id", "pl_id", "session_id", "debug_key").map { body.getString(it) })
        assertTrue(wf.event!!.startsWith("error 3"))
        assertTrue(ShadowLog.getLogsForTag("AdEventReporter").any { it.msg.startsWith("request_failure [pl_wf, 500,") && "$base/wf" in it.msg })
    }

    @Test
    fun multiLoadCallbackReportsTheFirstFinishOrTheSecondErrorOnce() {
        val multi = MultiLoadCallback(recorder)
        val uris = (0..1).map {
            waterfall().load(5, multi)
            seen.poll(5, SECONDS)!!.uri.also { repeat(100) { if (multi.errorCount.get() == 0) Thread.sleep(20) }; CommonUtils.secondaryDomain = true }
        }
        assertEquals(listOf("/wf", "/alt/wf", "finish 5 ok"), uris + next())
        multi.onLoadError(5, "late", null)

        val both = MultiLoadCallback(recorder)
        both.onLoadError(1, "m1", null)
        assertNull(events.poll(100, MILLISECONDS))
        both.onLoadError(2, "m2", ErrorCode.getErrorCode("9999", "p2", "m2"))
        both.onLoadError(3, "m3", null); both.onLoadFinish(3, "late")
        assertEquals(listOf("error 0 m1,m2 p2", null), listOf(next(), events.poll(100, MILLISECONDS)))
    }
}
