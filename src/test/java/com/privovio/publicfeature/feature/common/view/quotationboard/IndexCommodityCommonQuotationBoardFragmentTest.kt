/*
 * Starts one MockWebServer for the HTTP calculation request and a second as the websocket feed. It
 * then replaces the TW websocket data source in Koin with one aimed at the socket server, hosts
 * the fragment for "TWA00" in an activity, and polls the shown texts. The HTTP server answers only
 * the IndexCalculation request, with a single row. The socket only acknowledges subscriptions and
 * sends no quotes, so the shown price has to come from that row. Both the backend URL and the Koin
 * override are set before the fragment is created, so it picks them up.
 */
package com.privovio.publicfeature.feature.common.view.quotationboard

import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSourceImpl
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.feature.common.view.quotationboard.common.IndexCommodityCommonQuotationBoardFragment
import com.privovio.publicfeature.feature.common.view.shownTexts
import com.privovio.publicfeature.feature.common.view.waitUntil
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import com.privovio.testing.pointBackendAt

/**
 * The index and futures quotation board picks the board of the commodity's kind and shows its
 * realtime calculation, read from the TW additional-information feed (a local server and socket).
 */
@RunWith(RobolectricTestRunner::class)
class IndexCommodityCommonQuotationBoardFragmentTest {

    private val koin get() = GlobalContext.get()
    private val server = MockWebServer()
    /**
     * Serves the websocket upgrade for the feed.
     */
    private val socketServer = MockWebServer()

    @After
    fun stopServers() {
        server.shutdown()
        socketServer.shutdown()
    }

    @Test
    fun theTaiwanIndexShowsTheIndexBoardWithItsRealtimePriceAndAmountsInYuan() {
        // The index calculation's twenty columns, in the TW config's order; the target is column 10.
        val row = JSONArray(
            listOf(
                "300", "200", System.currentTimeMillis().toString(), "1", "23456.78", "23400", "3500",
                "1.2", "23300.5", "23500.25", "TWA00", "0", "120.5", "0.52", "1", "450000", "0", "23336.28", "", ""
            )
        )
        // Every request body is parsed as JSON and routed by its typeName. Any type other than
        // IndexCalculation gets a 500.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8())
                return if (body.optString("typeName") == "IndexCalculation") {
                    // Wraps the row so the reply is an array holding one row.
                    MockResponse().setBody(JSONArray().put(row).toString())
                } else {
                    MockResponse().setResponseCode(500)
                }
            }
        }
        server.start()
        // Only one response is queued, so only one websocket connection is served.
        socketServer.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                val message = JSONObject(text)
                // Answers each Subscribe with Subscribed, echoing its Id; every other action is
                // ignored.
                if (message.getString("Action") == "Subscribe") {
                    webSocket.send(JSONObject().put("Action", "Subscribed").put("Id", message.getString("Id")).toString())
                }
            }
        }))
        socketServer.start()
        // Points the backend at the HTTP server before the fragment is created.
        pointBackendAt(server.url("/").toString())
        val tw = AdditionalInformationQualifier.Tw
        loadKoinModules(module {
            // Registers the data source under the TW web-socket qualifier, so the fragment's TW
            // feed reads from the local socket instead.
            single<AdditionalInformationWebSocketDataSource>(qualifier = tw.WEB_SOCKET_DATA_SOURCE) {
                // Built from the TW config helper already in Koin, a request to the socket
                // server's /feed path, and a fresh OkHttpClient.
                AdditionalInformationWebSocketDataSourceImpl(
                    get(qualifier = tw.CONFIG_HELPER), Request.Builder().url(socketServer.url("/feed")).build(), OkHttpClient()
                )
            }
        })

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow adds the fragment synchronously, so its view exists when polling starts.
        host.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, IndexCommodityCommonQuotationBoardFragment.newInstance("TWA00"))
            .commitNow()

        val root = host.window.decorView
        // A substring check, so the target 23456.78 still matches if it is shown with a thousands
        // separator, as 23,456.78.
        waitUntil("the index price") { root.shownTexts().any { "456.78" in it } }
        val texts = root.shownTexts()
        // An index counts its amounts in yuan (futures count contracts).
        assertTrue(texts.toString(), texts.any { it.endsWith("元") })
        // No amount may use the futures unit.
        assertTrue(texts.toString(), texts.none { it.endsWith("口") })
    }
}
