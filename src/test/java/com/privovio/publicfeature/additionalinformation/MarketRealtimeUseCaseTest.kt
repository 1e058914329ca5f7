/*
 * Runs the TW additional-information use cases end to end against two MockWebServers. One answers
 * the feed's HTTP queries with rows seeded per type name; the other upgrades to a web socket and
 * records each Subscribe message. A repository combines the app's Koin config helper, web and
 * time-event data sources with a web-socket data source aimed at the local socket. Each test seeds
 * rows and collects the use case's flow until the server's data shows. It then takes a recorded
 * subscription, pushes a newer and an older row through it, and asserts that only the newer one is
 * folded in.
 */
package com.privovio.publicfeature.additionalinformation

import com.privovio.backend2.base.model.setting.backend.BackendSetting
import com.privovio.data_additionalinformation.datasource.AdditionalInformationDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationTimeEventDataSource
import com.privovio.data_additionalinformation.datasource.AdditionalInformationWebSocketDataSourceImpl
import com.privovio.data_additionalinformation.model.AdditionalInformationConfigHelper
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.additionalinformation.common.expired.DataSourceExpiredEventManageUseCase
import com.privovio.publicfeature.additionalinformation.common.expired.OnTypeInvalidListener
import com.privovio.publicfeature.additionalinformation.indexcandlestick.IndexCandlestickUseCase
import com.privovio.publicfeature.additionalinformation.stockcalculation.StockCalculationUseCase
import com.privovio.publicfeature.additionalinformation.tradestatus.StockTradeStatusUseCase
import com.privovio.publicfeature.commodity.repository.StockCommodityRepositoryImpl
import com.privovio.publicfeature.constitution.GetConstitutionUseCaseImpl
import com.privovio.publicfeature.constitution.StockConstitution
import com.privovio.publicfeature.constitution.StockConstitutionLevel
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.IndexCandlestick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.AdditionalInformationRepositoryFactory
import com.privovio.publicfeature.instanttick.TransactionType
import com.privovio.publicfeature.instanttick.repository.InstantTickRepositoryWebSocketTargetImpl
import com.privovio.publicfeature.instanttick.usecase.InstantTickUseCaseImpl
import com.privovio.publicfeature.stockcalcaulation.repository.StockCalculationRepositoryImpl
import com.privovio.publicfeature.tradestatus.GetStockTradeStatusUseCaseImpl
import com.privovio.publicfeature.tradestatus.TradeStatus
import com.privovio.publicfeature.unexecutedorder.repository.UnexecutedOrderRepositoryImpl
import com.privovio.publicfeature.unexecutedorder.usecase.UnexecutedOrder
import com.privovio.publicfeature.unexecutedorder.usecase.UnexecutedOrderUseCaseImpl
import kotlinx.coroutines.reactive.asFlow
import com.google.gson.Gson
import kotlinx.coroutines.flow.first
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import com.privovio.testing.pointBackendAt

/**
 * The market-data use cases over the TW additional information: each fetches its latest data from
 * the feed's server (a local server here), subscribes to the real-time feed (a local web socket)
 * and folds the pushes into what it emits.
 */
@RunWith(RobolectricTestRunner::class)
class MarketRealtimeUseCaseTest {

    /**
     * Read at construction, so the app's Koin context must already be started when the test
     * instance is created.
     */
    private val koin = GlobalContext.get()
    private val web = MockWebServer()
    /**
     * A second server for the web socket, so the HTTP dispatcher never sees upgrade requests.
     */
    private val socketServer = MockWebServer()

    /** The rows the feed's server answers for a type name (none for the others). */
    private val rows = ConcurrentHashMap<String, JSONArray>()

    /** The subscriptions the web socket received: the socket, the subscription's id and its type name. */
    private val subscriptions = LinkedBlockingQueue<Triple<WebSocket, String, String>>()

    /** Every web socket the feed opened, closed at the end so the server can stop. */
    private val sockets = LinkedBlockingQueue<WebSocket>()

    /**
     * Both servers start in the constructor, and pointBackendAt runs before any repository is
     * built.
     */
    init {
        web.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The type name comes from the request's JSON body; a type with no seeded rows
                // gets an empty array.
                val typeName = JSONObject(request.body.readUtf8()).optString("typeName")
                return MockResponse().setBody((rows[typeName] ?: JSONArray()).toString())
            }
        }
        web.start()
        pointBackendAt(web.url("/").toString())
        socketServer.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().withWebSocketUpgrade(
                object : WebSocketListener() {
                    // Recorded so that tearDown can close every socket; otherwise the server could
                    // not stop.
                    override fun onOpen(webSocket: WebSocket, response: okhttp3.Response) {
                        sockets += webSocket
                    }

                    override fun onMessage(webSocket: WebSocket, text: String) {
                        val message = JSONObject(text)
                        // Only Subscribe messages are queued; any other action from the client is
                        // ignored.
                        if (message.getString("Action") == "Subscribe") {
                            subscriptions += Triple(webSocket, message.getString("Id"), message.getString("TypeName"))
                        }
                    }
                }
            )
        }
        socketServer.start()
    }

    @After
    fun tearDown() {
        // Each open socket is closed with code 1001 before both servers shut down.
        sockets.forEach { it.close(1001, null) }
        web.shutdown()
        socketServer.shutdown()
    }

    private fun twRepository(): AdditionalInformationRepository {
        val tw = AdditionalInformationQualifier.Tw
        // The config helper and the web and time-event data sources come from the app's TW Koin
        // bindings; only the web-socket source is built here, aimed at /feed on the local socket
        // server.
        val helper = koin.get<AdditionalInformationConfigHelper>(tw.CONFIG_HELPER)
        return AdditionalInformationRepositoryFactory.createRealtimeUpdateCacheRepository(
            configHelper = helper,
            webSocketDataSource = AdditionalInformationWebSocketDataSourceImpl(
                helper, Request.Builder().url(socketServer.url("/feed")).build(), OkHttpClient()
            ),
            webDataSource = koin.get<AdditionalInformationDataSource>(tw.WEB_DATA_SOURCE),
            timeEventDataSource = koin.get<AdditionalInformationTimeEventDataSource>(tw.TIME_EVENT)
        )
    }

    /**
     * The listener ignores invalid types, so expiry events have no effect beyond the use case
     * itself.
     */
    private fun expiredEvents(repository: AdditionalInformationRepository) =
        DataSourceExpiredEventManageUseCase(repository, object : OnTypeInvalidListener {
            override suspend fun onInvalid(kClass: KClass<*>) = Unit
        })

    /**
     * Each reply echoes the subscription's id; Values is added only when rows are given.
     */
    private fun WebSocket.answer(id: String, action: String, values: JSONArray? = null) = send(
        JSONObject().put("Action", action).put("Id", id).apply { values?.let { put("Values", it) } }.toString()
    )

    /** A candle in the config's columns: serial, interval amount, average, close, time, interval, low, high, key, change, index, total, open. */
    private fun candle(index: Int, serial: Long, open: Double, high: Double, low: Double, close: Double, amount: Double) =
        JSONArray(listOf(serial, amount, 0.5, close, 1_700_000_000_000 + index * 60_000L, 1, low, high, "TWA00", 0.1, index, 9000, open).map { it.toString() })

    /** An index calculation in the config's columns; index, serial, close, tick amount and accumulated amount matter here. */
    private fun calculation(index: Int, serial: Long, close: Double, amount: Double) = JSONArray(
        listOf(
            "1", "2", (1_700_000_000_000 + index * 60_000L).toString(), serial.toString(), close.toString(), "100", amount.toString(),
            "1", "99", "104", "TWA00", "0", "1", "0.5", index.toString(), "99999", "0", "100", "0", "0"
        )
    )

    @Test
    fun candlesticksStartFromTheServerAndFollowNewerTicksOfTheirMinute() = runBlocking {
        // Two server candles, for minutes 0 and 1, with serials 10 and 20 and interval amounts
        // 1000 and 500.
        rows["CandlestickChartTick<IndexCommodity,IndexTick>"] = JSONArray()
            .put(candle(0, serial = 10, open = 100.0, high = 101.0, low = 99.0, close = 100.5, amount = 1000.0))
            .put(candle(1, serial = 20, open = 100.5, high = 101.0, low = 100.0, close = 101.0, amount = 500.0))
        val repository = twRepository()
        // A single repository serves both the calculation and the candlestick role.
        val useCase = IndexCandlestickUseCase(calculationRepository = repository, candlestickRepository = repository)

        val emitted = mutableListOf<List<IndexCandlestick>>()
        val latest = withTimeout(20_000) {
            useCase(listOf("TWA00"))
                .onEach { map -> map["TWA00"]?.let { emitted += it } }
                .first { map ->
                    val candles = map["TWA00"].orEmpty()
                    // Pushes only after both server candles have loaded, with serial 20 on minute
                    // 1; poll waits up to 10 s and does nothing if no subscription arrives.
                    if (candles.size == 2 && candles[1].seqNo == 20L) {
                        // The server's candles are here: push a tick of minute 1, an older one,
                        // and one that opens minute 2.
                        subscriptions.poll(10, TimeUnit.SECONDS)?.let { (socket, id) ->
                            socket.answer(id, "Information", JSONArray().put(calculation(1, 21, close = 102.0, amount = 300.0)))
                            // Serial 19 is below the candle's 20 and the first tick's 21, so this
                            // tick is stale for minute 1.
                            socket.answer(id, "Information", JSONArray().put(calculation(1, 19, close = 50.0, amount = 7.0)))
                            socket.answer(id, "Information", JSONArray().put(calculation(2, 30, close = 103.0, amount = 40.0)))
                        }
                    }
                    // Ends when minute 1 carries serial 21 and minute 2 exists; every emission on
                    // the way was kept in emitted.
                    candles.size == 3 && candles[1].seqNo == 21L
                }
        }.getValue("TWA00")

        assertEquals(listOf(0, 1, 2), latest.map { it.index })
        val minute1 = latest[1]
        // Minute 1 keeps the server's open of 100.5 and low of 100.0, while the tick's 102.0
        // becomes both its close and its high.
        assertEquals(100.5, minute1.openPrice, 0.0)
        assertEquals(102.0, minute1.closePrice, 0.0)
        assertEquals(102.0, minute1.highestPrice, 0.0)
        assertEquals(100.0, minute1.lowestPrice, 0.0)
        // The tick's amount adds to the minute's amount; the total follows the tick's accumulated one.
        assertEquals(800.0, minute1.intervalTotalPrice, 0.0)
        // Traced: 500 + 300 = 800 for the interval, and the total becomes the tick's 99999 in
        // place of the candle's 9000.
        assertEquals(99999.0, minute1.totalPrice, 0.0)
        val minute2 = latest[2]
        // A candle opened by a single tick has all four prices equal to that tick's 103.0.
        assertEquals(listOf(103.0, 103.0, 103.0, 103.0), listOf(minute2.openPrice, minute2.highestPrice, minute2.lowestPrice, minute2.closePrice))
        assertEquals(40.0, minute2.intervalTotalPrice, 0.0)
        // The older tick never reached a candle.
        assertTrue(emitted.flatten().none { it.closePrice == 50.0 || it.lowestPrice == 50.0 })
    }

    @Test
    fun constitutionLevelsComeFromTheirOwnColumns() = runBlocking {
        // roe, its level, market years, its level, size, its level, score level, interest, its level, gross margin, its level,
        // id, corporate holding, its level, debt rate, its level, score
        rows["ValueKConstitution"] = JSONArray().put(
            JSONArray(listOf("20.0", "1", "10", "1", "1000", "1", "1", "5", "1", "50.0", "-1", "2330", "30.0", "1", "40.0", "0", "80"))
        )

        // Reads the seeded row through the web data only; the single result must be a normal
        // stock.
        val stock = GetConstitutionUseCaseImpl(twRepository(), Gson()).getData(listOf("2330")).getOrThrow().single() as StockConstitution.Normal.Stock

        // The level columns hold 1, -1 and 0 for roe, gross margin and debt rate, expected as
        // GOOD, BAD and SO_SO.
        assertEquals(
            listOf(StockConstitutionLevel.GOOD, StockConstitutionLevel.BAD, StockConstitutionLevel.SO_SO),
            listOf(stock.roeLevel, stock.grossMarginLevel, stock.debtRateLevel)
        )
    }

    /** A trade status in the config's columns: deal time, status code, commodity. */
    private fun status(stockId: String, time: Long, code: Int) =
        JSONArray(listOf(time.toString(), code.toString(), stockId))

    @Test
    fun tradeStatusFollowsNewerDealTimesAndReadsUnknownCodesAsNone() = runBlocking {
        // 2330 has code 0 at time 1000; 2317 has code 7, which the test expects to read as None.
        rows["StockTradeStatus"] = JSONArray().put(status("2330", 1000, 0)).put(status("2317", 1000, 7))
        val repository = twRepository()
        val useCase = GetStockTradeStatusUseCaseImpl(
            StockTradeStatusUseCase(repository, expiredEvents(repository), Gson())
        )

        val seen = mutableListOf<Map<String, TradeStatus>>()
        withTimeout(20_000) {
            useCase(listOf("2330", "2317"))
                .onEach { map -> seen += map.mapValues { it.value.tradeStatus } }
                .first { map ->
                    if (map["2317"]?.tradeStatus == TradeStatus.None && map["2330"]?.dealTimeInMillis == 1000L) {
                        // Answers up to two subscriptions with the same three rows; only the first
                        // also gets a Subscribed acknowledgement before the data.
                        repeat(2) {
                            subscriptions.poll(10, TimeUnit.SECONDS)?.let { (socket, id) ->
                                if (it == 0) socket.answer(id, "Subscribed")
                                // For 2330, time 2000 comes before time 1500 in the same push, so
                                // the later row is older and must not replace the newer one.
                                socket.answer(
                                    id, "Information", JSONArray()
                                        .put(status("2330", 2000, 2))
                                        .put(status("2330", 1500, 1))
                                        .put(status("2317", 3000, 3))
                                )
                            }
                        }
                    }
                    // Ends once both stocks show the pushed times.
                    map["2330"]?.dealTimeInMillis == 2000L && map["2317"]?.dealTimeInMillis == 3000L
                }
        }
        val last = seen.last()
        // Codes 2 and 3 are expected as StabilizeRise and DelayOpen.
        assertEquals(TradeStatus.StabilizeRise, last["2330"])
        assertEquals(TradeStatus.DelayOpen, last["2317"])
        // The older status (code 1, time 1500) never replaced the newer one.
        assertTrue(seen.none { it["2330"] == TradeStatus.StabilizeFall })
    }

    /** A listed stock in the config's columns: unit, date, reference, name, type, market, close time, id, limit up, industry, limit down, category, open time. */
    private fun commodity(id: String, reference: Double, limitUp: Double, limitDown: Double) = JSONArray(
        listOf("1000", "20240102", reference, "台積電", "1", "2", "1704173400000", id, limitUp, "24", limitDown, "0", "1704157200000").map { it.toString() }
    )

    /** A trade in the config's 32 columns; time, serial, bid/ask (0/1), close, volume, id, change and total volume matter here. */
    private fun trade(id: String, serial: Long, close: Double, side: Int, volume: Long, totalVolume: Long) = JSONArray(
        MutableList(32) { "0" }.apply {
            // The time grows with the serial, so a higher serial is also a later trade; the change
            // is computed as close minus 500, the commodity's reference price.
            this[1] = (1_704_160_000_000 + serial * 1000).toString(); this[4] = serial.toString(); this[5] = side.toString()
            this[7] = close.toString(); this[8] = volume.toString(); this[17] = id; this[18] = (close - 500).toString()
            this[19] = "1.0"; this[20] = "0"; this[22] = totalVolume.toString()
        }
    )

    @Test
    fun instantTicksJoinTheCommodityWithItsNewestTrade() = runBlocking {
        // Reference price 500, limit up 550 and limit down 450.
        rows["StockCommodity"] = JSONArray().put(commodity("2330", 500.0, 550.0, 450.0))
        // The server's trade: serial 10, close 505.
        rows["StockCalculation"] = JSONArray().put(trade("2330", serial = 10, close = 505.0, side = 0, volume = 3, totalVolume = 100))
        val repository = twRepository()
        val expired = expiredEvents(repository)
        // The calculation and commodity repositories share the same repository and expired-event
        // manager.
        val useCase = InstantTickUseCaseImpl(
            InstantTickRepositoryWebSocketTargetImpl(
                StockCalculationRepositoryImpl(StockCalculationUseCase(repository, expired, Gson())),
                StockCommodityRepositoryImpl(repository, expired)
            )
        )

        val closes = mutableListOf<Double>()
        val tick = withTimeout(20_000) {
            useCase(listOf("2330"))
                .onEach { closes += it.getValue("2330").closePrice }
                .first { ticks ->
                    val tick = ticks.getValue("2330")
                    // Once the server's trade shows, pushes a newer trade at serial 11 and a stale
                    // one at serial 9.
                    if (tick.closePrice == 505.0) {
                        // The commodity's subscription may come first: the trade goes to the calculation's.
                        generateSequence { subscriptions.poll(10, TimeUnit.SECONDS) }.firstOrNull { it.third == "StockCalculation" }?.let { (socket, id) ->
                            socket.answer(id, "Information", JSONArray()
                                .put(trade("2330", serial = 11, close = 506.0, side = 1, volume = 5, totalVolume = 105))
                                .put(trade("2330", serial = 9, close = 1.0, side = 0, volume = 1, totalVolume = 1)))
                        }
                    }
                    // Ends once the close reaches 506, the newer trade's value.
                    tick.closePrice == 506.0
                }.getValue("2330")
        }
        // The stock starts as an empty tick, then joins its commodity's prices with the trade.
        assertTrue(closes.first().isNaN())
        assertEquals(listOf(500.0, 550.0, 450.0), listOf(tick.referencePrice, tick.limitUpPrice, tick.limitDownPrice))
        // All three values come from the newer trade: volume 5, total 105 and change 506 − 500 =
        // 6.
        assertEquals(listOf(5.0, 105.0, 6.0), listOf(tick.tickVolume, tick.dealTotalVolume, tick.priceChanged))
        // Side 1 is expected to read as ASK.
        assertEquals(TransactionType.ASK, tick.transactionType)
        // The stale trade's close of 1.0 never appeared in any emission.
        assertTrue(1.0 !in closes)
    }

    /** An entrust in the config's columns: serial, time, id, then bid/ask price and volume of levels 1, 3, 2, 5, 4. */
    private fun entrust(id: String, serial: Long, bestBid: Double, bestAsk: Double) = JSONArray(
        listOf(serial, 1_704_160_000_000 + serial, id, bestBid, 10, bestAsk, 20, bestBid - 1, 30, bestAsk + 1, 40, bestBid - 0.5, 50, bestAsk + 0.5, 60,
            bestBid - 2, 70, bestAsk + 2, 80, bestBid - 1.5, 90, bestAsk + 1.5, 100).map { it.toString() }
    )

    @Test
    fun unexecutedOrdersListTheFiveBestLevelsOfTheNewestEntrust() = runBlocking {
        // The server's entrust: serial 10, best bid 500, best ask 501.
        rows["StockEntrust"] = JSONArray().put(entrust("2330", serial = 10, bestBid = 500.0, bestAsk = 501.0))
        val repository = twRepository()
        val useCase = UnexecutedOrderUseCaseImpl(UnexecutedOrderRepositoryImpl(repository, expiredEvents(repository)))

        val seen = mutableListOf<UnexecutedOrder>()
        val order = withTimeout(20_000) {
            // asFlow adapts the publisher; each emission lists stocks in request order, index 0
            // for 2330 and index 1 for 2317.
            useCase(listOf("2330", "2317")).asFlow()
                .onEach { seen += it.first() }
                .first { orders ->
                    // An unknown stock has no levels.
                    assertEquals(UnexecutedOrder("2317"), orders[1])
                    // Once the server's entrust shows, pushes a stale entrust at serial 9 and a
                    // newer one at serial 11.
                    if (orders[0].bidOrder.firstOrNull()?.price == 500.0) {
                        subscriptions.poll(10, TimeUnit.SECONDS)?.let { (socket, id) ->
                            socket.answer(id, "Information", JSONArray()
                                .put(entrust("2330", serial = 9, bestBid = 1.0, bestAsk = 2.0))
                                .put(entrust("2330", serial = 11, bestBid = 499.5, bestAsk = 500.5)))
                        }
                    }
                    orders[0].bidOrder.firstOrNull()?.price == 499.5
                }[0]
        }
        // Best first, levels one to five.
        assertEquals(listOf(499.5, 499.0, 498.5, 498.0, 497.5), order.bidOrder.map { it.price })
        assertEquals(listOf(500.5, 501.0, 501.5, 502.0, 502.5), order.askOrder.map { it.price })
        // Volumes follow levels, not column order: level 2's 50 sits in the third column pair and
        // level 4's 90 in the fifth.
        assertEquals(listOf(10L, 50L, 30L, 90L, 70L), order.bidOrder.map { it.volume })
        // The stale entrust's bid of 1.0 never appeared in any emission.
        assertTrue(seen.none { it.bidOrder.firstOrNull()?.price == 1.0 })
    }
}
