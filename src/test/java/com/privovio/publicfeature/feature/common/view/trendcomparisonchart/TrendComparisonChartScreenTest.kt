/*
 * Runs the trend comparison screen against a MockWebServer. The server answers the listed-stock
 * table for a form carrying DtNo=105115433 and returns 404 for everything else. Before each test,
 * setup starts the server, points the backend at it and sets a member token. The test composes the
 * screen for 2330 with a counting onBack and waits for the name the table gives 2330. It then
 * checks the title, clicks the first clickable node, and expects exactly one back call.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.backend2.base.model.setting.jwt.JwtSetting
import com.privovio.publicfeature.feature.common.view.clickableNodes
import com.privovio.publicfeature.feature.common.view.click
import com.privovio.publicfeature.feature.common.view.shownTexts
import com.privovio.publicfeature.feature.common.view.waitUntil
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.testing.memberAccessToken
import java.net.URLDecoder
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.privovio.testing.pointBackendAt

/**
 * The trend comparison page names the stock it compares, which it looks up in the listed-stock
 * table of the dtno service (105115433), and goes back from its top bar.
 */
@RunWith(RobolectricTestRunner::class)
class TrendComparisonChartScreenTest {

    private val server = MockWebServer()
    private val koin get() = GlobalContext.get()

    @Before
    fun pointTheBackendAtTheLocalServer() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Form bodies are URL-encoded, so they are decoded before matching.
                val form = URLDecoder.decode(request.body.readUtf8(), "UTF-8")
                return if (form.contains("DtNo=105115433")) {
                    // Columns are stock id, name and listing flag; 2330 is the id the screen is
                    // given below.
                    MockResponse().setBody(
                        """{"Title":["股票代號","股票名稱","上市上櫃"],"Data":[["2330","台積電","1"],["2317","鴻海","1"]]}"""
                    )
                } else {
                    MockResponse().setResponseCode(404)
                }
            }
        }
        // The server must be started before url() is called on the next line.
        server.start()
        pointBackendAt(server.url("/").toString())
        // Sets the member token, so the lookup is made as a member.
        koin.get<JwtSetting>().accessToken = memberAccessToken()
    }

    @After
    fun stopServer() = server.shutdown()

    @Test
    fun thePageNamesTheComparedStockAndGoesBack() {
        // Counts onBack calls; the lambda below updates it.
        var backs = 0
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        host.setContent {
            PublicFeatureTheme { TrendComparisonChartScreen(majorStockId = "2330", onBack = { backs++ }) }
        }
        val root = host.window.decorView
        // The name appears only once the server's table has been read, so the test polls.
        waitUntil("the stock's name") { "台積電" in root.shownTexts() }
        assertTrue(root.shownTexts().toString(), "走勢比較" in root.shownTexts())

        // Assumes the first clickable node in layout order is the top bar's back control. click()
        // idles the main looper, so onBack has already run.
        root.clickableNodes().first().click()
        // Exactly one call: a second would mean onBack fired twice.
        assertEquals(1, backs)
    }
}
