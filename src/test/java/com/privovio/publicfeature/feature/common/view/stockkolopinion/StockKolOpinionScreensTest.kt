/*
 * Serves every service from one MockWebServer, routed by path and body. The GraphQL path gets
 * canned KOL data chosen by query name, a form carrying DtNo=10519905 gets a price table, and
 * anything else gets 404. Setup points the backend domain at the server, rebuilds the backend
 * manager so the KOL summary domain is the same host, and sets a member token. The three summaries
 * are 3, 20 and 200 days old: the stock page must list the first two but not the third. Clicking
 * an opinion must start the detail activity, which is then built from the captured intent.
 */
package com.privovio.publicfeature.feature.common.view.stockkolopinion

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.backend2.kolyoutubesummary.model.KolYoutubeSummarySettingAdapter
import com.privovio.publicfeature.feature.common.view.clickableNodes
import com.privovio.publicfeature.feature.common.view.click
import com.privovio.publicfeature.feature.common.view.shownTexts
import com.privovio.publicfeature.feature.common.view.stockkolopinion.data.StockKolMediaType
import com.privovio.publicfeature.feature.common.view.stockkolopinion.detail.StockKolOpinionDetailActivity
import com.privovio.publicfeature.feature.common.view.stockkolopinion.detail.contract.StockKolOpinionDetailActivityContract
import com.privovio.publicfeature.feature.common.view.stockkolopinion.main.StockKolOpinionScreen
import com.privovio.publicfeature.feature.common.view.texts
import com.privovio.publicfeature.feature.common.view.waitUntil
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.testing.memberAccessToken
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The KOL opinions on a stock, against a local server: the stock's prices come from the dtno
 * service (10519905), the KOLs and their summaries from the KOL summary service's GraphQL
 * endpoint. The stock page's section lists the opinions of the last three months and opens a
 * KOL's page, which shows that KOL's opinions, older ones below a divider, by sentiment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class StockKolOpinionScreensTest {

    private val server = MockWebServer()
    private val koin get() = GlobalContext.get()
    private val context get() = RuntimeEnvironment.getApplication()
    /**
     * Milliseconds in a day: 86,400,000.
     */
    private val day = 24L * 60 * 60 * 1000
    /**
     * Captured once, so the summaries' timestamps and the price dates share one clock.
     */
    private val now = System.currentTimeMillis()

    /**
     * Formats in Asia/Taipei, so dates match the exchange's days whatever the host's zone is. A
     * new formatter on each call avoids sharing SimpleDateFormat across the server thread and the
     * test thread.
     */
    private fun taiwanDate(millis: Long) =
        SimpleDateFormat("yyyyMMdd", Locale.US).apply { timeZone = TimeZone.getTimeZone("Asia/Taipei") }.format(millis)

    /**
     * Each summary carries id 7, the same id the twkol reply gives its KOL. dateTime is epoch
     * millis, and sentiment is sent as a string.
     */
    private fun summary(daysAgo: Int, sentiment: String, opinion: String, youtubeId: String) =
        """{"commkey":"2330","dateTime":${now - daysAgo * day},"id":7,"youtubeId":"$youtubeId","opinion":"$opinion","sentiment":"$sentiment","url":""}"""

    /**
     * Joined without brackets, so the same text is spliced into both summary replies.
     */
    private val summaries by lazy {
        listOf(
            summary(3, "1", "Orders for advanced nodes keep rising", "yt-1"),
            summary(20, "3", "Margins may slip next quarter", "yt-2"),
            summary(200, "1", "A long-term winner", "yt-3"),
        ).joinToString(",")
    }

    @Before
    fun pointTheServicesAtTheLocalServer() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The body is read once, since readUtf8 consumes the buffer.
                val body = request.body.readUtf8()
                return when {
                    request.path!!.endsWith("graphql/") -> MockResponse().setBody(graphql(body))
                    // Form bodies are URL-encoded, so they are decoded before looking for the DtNo
                    // field.
                    URLDecoder.decode(body, "UTF-8").contains("DtNo=10519905") -> MockResponse().setBody(prices())
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        server.start()
        val host = server.url("/").toString()
        // dtno requests go to the backend domain, so this sends them to the local server.
        koin.get<BackendSetting>().domainUrl = host
        loadKoinModules(module {
            // Replaces the manager, so the KOL summary service's domain is the local host too;
            // only domainUrl covered the dtno service.
            single<GlobalBackend2Manager> {
                GlobalBackend2Manager.Builder(get<BackendSetting>(), get<JwtSetting>())
                    .setKolYoutubeSummarySettingAdapter(object : KolYoutubeSummarySettingAdapter {
                        override val domain: String = host
                    })
                    .build()
            }
        })
        // Sets the member token, so requests are made as a member.
        koin.get<JwtSetting>().accessToken = memberAccessToken()
    }

    @After
    fun stopServer() = server.shutdown()

    /**
     * Picks the reply by the query's field name. The two summary fields are matched with their
     * opening parenthesis, and both are checked before the looser "twkol".
     */
    private fun graphql(body: String): String = when {
        "twAudioCommkeySummary(" in body ->
            """{"data":{"twAudioCommkeySummary":[{"commkey":"2330","commkeyAudioSummaries":[$summaries]}]}}"""
        "twAudioSummaryByCommkey(" in body ->
            """{"data":{"twAudioSummaryByCommkey":[{"commkey":"2330","commkeyAudioSummaries":[$summaries]}]}}"""
        "twkol" in body ->
            """{"data":{"twkol":[{"videoMemberName":" Ann Lee ","id":7,"audioType":"1","youtubeUrl":"","channelId":"ch-7","thumbnailMediumUrl":""}]}}"""
        else -> """{"data":null}"""
    }

    /** A closing price every five days over the last five months, the newest first. */
    private fun prices(): String {
        // Thirty-one rows (i = 0..30), five days apart, span 150 days; closes run from 600
        // (newest) to 630 (oldest).
        val rows = (0..30).map { i -> """["${taiwanDate(now - i * 5 * day)}","${600 + i}"]""" }
        return """{"Title":["日期","收盤價"],"Data":[${rows.joinToString(",")}]}"""
    }

    @Test
    fun theStockPageListsTheLastThreeMonthsOpinionsAndOpensTheKolsPage() {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        host.setContent {
            PublicFeatureTheme { StockKolOpinionScreen(stockId = "2330", onShowMore = {}) }
        }
        val root = host.window.decorView
        waitUntil("the opinions") { "Orders for advanced nodes keep rising" in root.shownTexts() }
        val texts = root.shownTexts()
        assertTrue(texts.toString(), "Margins may slip next quarter" in texts)
        // At 200 days this opinion falls outside the three-month window, so it must not be shown.
        assertFalse(texts.toString(), "A long-term winner" in texts)
        // The server sends the name with surrounding spaces, so an exact match here means the
        // screen trims it.
        assertTrue(texts.toString(), "Ann Lee" in texts)

        // The first clickable node whose subtree holds the opinion text; click() also idles the
        // main looper.
        root.clickableNodes().first { "Orders for advanced nodes keep rising" in it.texts() }.click()

        // Robolectric records the started intent instead of launching it. The value is null if
        // nothing was started, which the !! below turns into an exception.
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(StockKolOpinionDetailActivity::class.java.name, opened.component!!.className)
        // Built from the recorded intent, so the detail page gets the extras the click put in.
        val detail = Robolectric.buildActivity(StockKolOpinionDetailActivity::class.java, opened).setup().get()
        waitUntil("the KOL's page") { "Ann Lee" in detail.window.decorView.shownTexts() }
    }
}
