/*
 * Starts three pieces of the app through the running Koin graph under Robolectric: the Taiwan
 * stock commodity use case, the key-broker fragment's marquee and the web view activity. The
 * use-case test serves stock status tables from a MockWebServer, registers two recording Source
 * objects in domainScope and then checks which ids reach each one. The marquee test sets Remote
 * Config defaults and waits on the main looper until the fragment shows the text. The web view
 * test builds the activity twice, once with the full-screen flag and once without.
 */
package com.privovio.findingbroker

import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.privovio.backend2.base.model.request.AccessToken
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.findingbroker.di.domainScope
import com.privovio.findingbroker.di.emergingQualifier
import com.privovio.findingbroker.view.main.keybroker.KeyBrokerFragment
import com.privovio.findingbroker.view.webview.WebViewActivity
import com.privovio.publicfeature.commodity.usecase.StockCommodity
import com.privovio.publicfeature.commodity.repository.StockCommodityRepository
import com.privovio.publicfeature.commodity.usecase.StockCommodityUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URLDecoder
import java.time.Duration
import com.privovio.testing.pointBackendAt

/**
 * The app part's jobs as the start joins them: the Taiwan-stock use cases of additionalInformationModule send
 * emerging stocks to the emerging source and the rest to the listed one, the key-broker tab shows the marquee its
 * view model loads, and the web view page loads the page it is opened with.
 */
@RunWith(RobolectricTestRunner::class)
class FindingBrokerJobsTest {

    private val server = MockWebServer()
    /**
     * A getter, so every use reads the current global Koin instead of one captured when the test
     * class was built.
     */
    private val koin get() = GlobalContext.get()

    @After
    fun stopServer() = server.shutdown()

    /**
     * Up to 200 rounds of advancing the main looper 50 ms and sleeping 20 ms, which lets both
     * posted UI work and background threads move on; it throws instead of returning false, so a
     * stall fails with a named reason.
     */
    private fun waitUntil(what: String, condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** Records the ids asked of one market's source. */
    private class Source : StockCommodityRepository, StockCommodityUseCase {
        /**
         * One list of ids per call, in call order.
         */
        val asked = mutableListOf<List<String>>()
        /**
         * getData forwards to invoke, so both entry points record into asked.
         */
        override fun getData(vararg stockIds: String): Flow<List<StockCommodity>> = invoke(stockIds.toList())
        /**
         * The ids are recorded when the flow is built, not when it is collected, and the flow
         * always emits a single empty list.
         */
        override fun invoke(stockIds: List<String>): Flow<List<StockCommodity>> = flowOf(emptyList<StockCommodity>()).also { asked += stockIds }
    }

    @Test
    fun theCommodityUseCaseSendsEmergingStocksToTheEmergingSourceAndTheRestToTheListedOne() {
        // The stock status tables over the dtno service: 6999 is on the emerging-stock list, 2330 is not.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The form body is URL-encoded, so it is decoded before the DtNo parameter is
                // matched as plain text.
                val form = URLDecoder.decode(request.body.readUtf8(), "UTF-8")
                // Only the request carrying this DtNo gets a row, holding 6999; every other table
                // is empty, so 2330 and 2317 are not on the emerging list.
                val body = if ("DtNo=29174901" in form) """{"Title":["股票代號","股票名稱"],"Data":[["6999","興櫃股"]]}"""
                else """{"Title":[],"Data":[]}"""
                return MockResponse().setBody(body)
            }
        }
        server.start()
        pointBackendAt(server.url("/").toString())
        koin.get<JwtSetting>().accessToken = AccessToken("header.payload.signature")
        // The market sources the module's Taiwan use case joins: the listed repository and the emerging use case.
        val listed = Source()
        val emerging = Source()
        // The two recorders are registered before the use case is resolved, so the use case Koin
        // builds joins these two.
        domainScope.declare<StockCommodityRepository>(listed)
        domainScope.declare<StockCommodityUseCase>(emerging, emergingQualifier)

        val useCase = koin.get<StockCommodityUseCase>()
        // first() takes a single emission, which is enough for the use case to have asked its
        // sources.
        runBlocking { useCase(listOf("2330", "6999")).first() }
        runBlocking { useCase(listOf("2317")).first() }

        // The mixed request is split by market: 2330 goes to the listed source and 6999 to the
        // emerging one, and the request with no emerging id never reaches the emerging source.
        assertEquals(listOf(listOf("2330"), listOf("2317")), listed.asked)
        assertEquals(listOf(listOf("6999")), emerging.asked)
    }

    @Test
    fun theKeyBrokerTabShowsTheMarqueeItsViewModelLoads() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
            mapOf(
                "marqueeAnnouncement" to """{"enable":true,"announcement":[{"text":"開盤提醒","url":""},{"text":"休市公告","url":""}],
                    "backgroundColor":"#112233","textColor":"#FFFFFF"}"""
            )
        )
        // setDefaultsAsync finishes on another thread, so the test waits until the value can be
        // read before the fragment loads it.
        waitUntil("the setting") { FirebaseRemoteConfig.getInstance().getString("marqueeAnnouncement").isNotEmpty() }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = KeyBrokerFragment.newInstance()
        // commitNow attaches the fragment at once, so requireView works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val marquee = fragment.requireView().findViewById<TextView>(R.id.marquee_textView)!!
        waitUntil("the marquee") { marquee.text.isNotEmpty() }
        // The two announcement texts are joined with a full-width space in their given order.
        assertEquals("開盤提醒　休市公告", marquee.text.toString())
        assertEquals(View.VISIBLE, marquee.visibility)
        // The setting's textColor #FFFFFF, read back as opaque white.
        assertEquals(0xFFFFFFFF.toInt(), marquee.currentTextColor)
    }

    @Test
    fun theWebViewPageLoadsItsUrlUnderATitleBarUnlessFullScreen() {
        val context = ApplicationProvider.getApplicationContext<FindingBrokerApplication>()
        val url = "https://broker.example/news"
        // The third argument of createIntent is the full-screen flag: false for this page, true
        // for the next.
        val page = Robolectric.buildActivity(WebViewActivity::class.java, WebViewActivity.createIntent(context, url, false)).setup().get()
        val full = Robolectric.buildActivity(WebViewActivity::class.java, WebViewActivity.createIntent(context, url, true)).setup().get()

        // The shadow WebView keeps the last URL the activity passed to loadUrl.
        assertEquals(url, shadowOf(page.findViewById<WebView>(R.id.webView)!!).lastLoadedUrl)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.title_include)!!.visibility)
        // In full screen the title bar is gone, not just invisible.
        assertEquals(View.GONE, full.findViewById<View>(R.id.title_include)!!.visibility)
        // The back button in the title bar finishes the page.
        page.findViewById<View>(R.id.back_imageView)!!.performClick()
        assertEquals(true, page.isFinishing)
    }
}
