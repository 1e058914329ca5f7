/*
 * Tests the additional-information repositories against a MockWebServer whose dispatcher records
 * every query body and answers with the rows registered for that body's type name. Construction
 * starts the server and points the backend setting at it, so each test only registers rows before
 * calling a repository; tearDown shuts the server down. Two tests read commodities through
 * Koin-bound repositories and check the parsed fields, the columns requested and whether a repeat
 * call reaches the server. The third builds a realtime repository on a second server that upgrades
 * to a web socket, then sends pushes from inside the collected flow to check which serial numbers
 * change the price.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation

import androidx.test.core.app.ApplicationProvider
import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSourceImpl
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.StockCommodity
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.commodity.UsaStockCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity.CommodityRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.commodity.data.RepoStockCommodity
import com.privovio.publicfeature.datacenter.repository.additionalinformation.us.stock.calculation.UsStockCalculationRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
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
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import com.privovio.testing.pointBackendAt

/**
 * The additional-information feed of the international and the TW market, through the
 * repositories the program binds: rows fetched from the feed's server (a local server here) are parsed by the
 * config's parsers, kept on the device, and kept current by the web socket.
 */
@RunWith(RobolectricTestRunner::class)
class AdditionalInformationFeedTest {

    /**
     * GlobalContext.get() fails if Koin has not been started, so the application under Robolectric
     * must start it before this test object is constructed.
     */
    private val koin = GlobalContext.get()
    /**
     * JUnit 4 creates a new instance for each test method, so each test gets its own server and
     * empty queries and rows.
     */
    private val server = MockWebServer()

    /** The bodies of the information queries, by kind of query. */
    private val queries = CopyOnWriteArrayList<Pair<String, JSONObject>>()

    /** The rows the server answers for a type name; a type name that is missing fails with 500. */
    private val rows = mutableMapOf<String, JSONArray>()

    /**
     * The dispatcher looks rows up when each request arrives, so a test can add or replace rows
     * between calls and the next query sees them.
     */
    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Every query is expected to carry a JSON object body with a typeName; the last
                // path segment names the kind of query, for example Target.
                val body = JSONObject(request.body.readUtf8())
                // Recorded before the lookup, so a query answered with 500 is still counted; the
                // first commodity test's count of two includes its failed query.
                queries += request.path!!.substringAfterLast('/') to body
                // optString gives an empty string when typeName is absent, which matches no
                // registered key and so also gets 500.
                val answer = rows[body.optString("typeName")] ?: return MockResponse().setResponseCode(500)
                return MockResponse().setBody(answer.toString())
            }
        }
        // Started during construction, so the URL below is known before any test body runs.
        server.start()
        // Requests made through the backend setting go to this server's root URL from here on.
        pointBackendAt(server.url("/").toString())
    }

    /**
     * Only this server is stopped here; the web socket server of the calculation test is shut down
     * in that test's body.
     */
    @After
    fun tearDown() = server.shutdown()

    /**
     * Matches the exact type name, so the CommodityValidTime<USAStockCommodity> queries are not
     * counted.
     */
    private fun commodityQueries() = queries.filter { it.second.optString("typeName") == "USAStockCommodity" }

    @Test
    fun commodityIsParsedFromTheFeedAndKeptOnTheDeviceButNotAFailure() = runBlocking {
        val repository = koin.get<CommodityRepository<UsaStockCommodity>>(
            AdditionalInformationQualifier.International.US_STOCK_COMMODITY_REPOSITORY
        )
        // The valid-time query is given an empty answer so that only the commodity query itself is
        // left without rows and fails.
        rows["CommodityValidTime<USAStockCommodity>"] = JSONArray()

        // The server fails: the failure comes back and nothing is kept.
        assertTrue(repository.getTargetData(listOf("AAPL")).isFailure)

        // Columns in the config's order: trade unit, trade date, reference price, name, type,
        // market type, close time, id, advanced category, open time.
        rows["USAStockCommodity"] = JSONArray().put(
            JSONArray(listOf("1", "20240102", "190.5", "Apple Inc", "4", "2", "1704229200000", "AAPL", "3", "1704205800000"))
        )
        // getValue throws when the id is missing, so a row that does not parse fails the test
        // here.
        val commodity = repository.getTargetData(listOf("AAPL")).getOrThrow().commodities.getValue("AAPL")
        assertEquals("Apple Inc", commodity.commodityName)
        assertEquals(190.5, commodity.referencePrice!!, 0.0)
        // The open time comes from the last column and the close time from the seventh, not from
        // neighbouring columns.
        assertEquals(1704205800000, commodity.openTimeMillis)
        assertEquals(1704229200000, commodity.closeTimeMillis)
        // The last commodity query is the successful one, made after its rows were registered.
        val (query, body) = commodityQueries().last()
        assertEquals("Target", query)
        // Ten columns are requested, the same count as the row the server answers.
        assertEquals(10, body.getJSONArray("columns").length())
        // The ids travel as a JSON array encoded in the string field value, not as a nested array.
        assertEquals(listOf("AAPL"), JSONArray(body.getString("value")).let { a -> (0 until a.length()).map { a.getString(it) } })

        // Kept on the device: the same query no longer reaches the server.
        val asked = commodityQueries().size
        // The same ids again; the answer must come from what the previous call kept.
        assertEquals("Apple Inc", repository.getTargetData(listOf("AAPL")).getOrThrow().commodities.getValue("AAPL").commodityName)
        assertEquals(asked, commodityQueries().size)
        // Two queries: the one answered with 500 and the successful one, so the failure left
        // nothing that stopped the next call from reaching the server.
        assertEquals(2, asked)
    }

    @Test
    fun twStockCommodityIsParsedThroughTheTwConfig() = runBlocking {
        val repository = koin.get<CommodityRepository<StockCommodity>>(
            AdditionalInformationQualifier.Tw.STOCK_COMMODITY_REPOSITORY
        )
        // As in the international test, the valid-time query gets an empty answer so that only the
        // commodity rows matter.
        rows["CommodityValidTime<StockCommodity>"] = JSONArray()
        // The TW config's thirteen columns: trade unit, trade date, reference price, name, type,
        // market type, close time, id, limit up, industry type, limit down, advanced category, open time.
        rows["StockCommodity"] = JSONArray().put(
            JSONArray(listOf("1000", "20240102", "593", "TSMC", "1", "1", "1704178800000", "2330", "652", "24", "534", "2", "1704159000000"))
        )
        // The cast reaches the TW fields read below; it throws ClassCastException if the
        // repository returns another type.
        val commodity = repository.getTargetData(listOf("2330")).getOrThrow().commodities.getValue("2330") as RepoStockCommodity
        assertEquals("TSMC", commodity.commodityName)
        // The ninth column, "652", becomes the limit up and the eleventh, "534", the limit down.
        assertEquals(652.0, commodity.limitUp!!, 0.0)
        assertEquals(534.0, commodity.limitDown!!, 0.0)
        // The tenth column, "24", is read as an Int.
        assertEquals(24, commodity.industryType)
        assertEquals(1704159000000, commodity.openTimeMillis)
        // last with a predicate throws if no StockCommodity query was recorded.
        val body = queries.last { it.second.optString("typeName") == "StockCommodity" }.second
        assertEquals(13, body.getJSONArray("columns").length())
    }

    /** One row of a US stock calculation, in the config's eighteen columns. */
    private fun calculationRow(serialNumber: Long, price: Double) = JSONArray(
        listOf(
            "1704205860000", serialNumber.toString(), price.toString(), "100", "1", "AAPL.US", "190.2", "19020",
            "0.5", "189.5", "191.5", "AAPL", "1.5", "0.79", "1", "190200", "1000", "189.9"
        )
    )

    @Test
    fun calculationFollowsNewerPushesOfTheWebSocketAndDropsOlderOnes() = runBlocking {
        // The HTTP query answers serial 1 at 190.0, which is the first price the flow emits.
        rows["USAStockCalculation"] = JSONArray().put(calculationRow(1, 190.0))
        // Hands the server-side socket and subscription id from the listener's thread to the code
        // collecting the flow.
        val feed = LinkedBlockingQueue<Pair<WebSocket, String>>()
        val socketServer = MockWebServer()
        // One upgrade response is queued, so the test expects a single web socket connection.
        socketServer.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
            override fun onMessage(webSocket: WebSocket, text: String) {
                val message = JSONObject(text)
                // Only Subscribe messages are answered: the same Id is echoed back as Subscribed
                // before the socket is handed to the test.
                if (message.getString("Action") == "Subscribe") {
                    val id = message.getString("Id")
                    webSocket.send(JSONObject().put("Action", "Subscribed").put("Id", id).toString())
                    feed += webSocket to id
                }
            }
        }))
        socketServer.start()
        // Sends one Information message for the subscription Id, carrying a single calculation
        // row.
        fun push(socket: Pair<WebSocket, String>, serialNumber: Long, price: Double) = socket.first.send(
            JSONObject().put("Action", "Information").put("Id", socket.second)
                .put("Values", JSONArray().put(calculationRow(serialNumber, price))).toString()
        )

        val international = AdditionalInformationQualifier.International
        val helper = koin.get<AdditionalInformationConfigHelper>(international.CONFIG_HELPER)
        // Built by hand so that the web socket source points at socketServer while the web and
        // time event sources come from Koin, and so at the HTTP server.
        val realtimeRepository = AdditionalInformationRepositoryFactory.createRealtimeUpdateCacheRepository(
            configHelper = helper,
            webSocketDataSource = AdditionalInformationWebSocketDataSourceImpl(
                helper, Request.Builder().url(socketServer.url("/feed")).build(), OkHttpClient()
            ),
            webDataSource = koin.get<AdditionalInformationDataSource>(international.WEB_DATA_SOURCE),
            timeEventDataSource = koin.get<AdditionalInformationTimeEventDataSource>(international.TIME_EVENT)
        )
        val repository = UsStockCalculationRepository(
            realtimeRepository,
            koin.get<MarketTimeEventNonFilterRepository>(international.TIME_EVENT)
        )

        // Holds every emitted price, including null when AAPL is absent, for the checks after the
        // flow ends.
        val prices = CopyOnWriteArrayList<Double?>()
        // Bounds the whole exchange; poll blocks the thread for up to ten seconds while waiting
        // for the subscription.
        withTimeout(20_000) {
            repository.getTargetSubscriptionData(listOf("AAPL"), emptyList())
                .map { it.calculations["AAPL"]?.closePrice }
                .onEach { price ->
                    prices += price
                    // Each price triggers the next step: 190.0 leads to a push of serial 2 at
                    // 191.0, and 191.0 to serial 0 at 100.0 followed by serial 3 at 192.0.
                    when (price) {
                        190.0 -> feed.poll(10, TimeUnit.SECONDS)?.let { socket ->
                            push(socket, 2, 191.0)
                            // Put back so the 191.0 branch can take the same socket again.
                            feed += socket
                        }
                        // An older push than what is held changes nothing; the newer one after it does.
                        191.0 -> feed.poll(10, TimeUnit.SECONDS)?.let { socket ->
                            push(socket, 0, 100.0)
                            // Sent after the older push on the same socket, so 192.0 arriving
                            // shows the serial 0 message has already been handled.
                            push(socket, 3, 192.0)
                        }
                    }
                }
                .first { it == 192.0 }
        }
        // The message shows the whole list if 100.0 was emitted.
        assertFalse(prices.toString(), 100.0 in prices)
        // distinct allows a price to be emitted more than once but still requires this order.
        assertEquals(listOf(190.0, 191.0, 192.0), prices.distinct())
        socketServer.shutdown()
    }
}
