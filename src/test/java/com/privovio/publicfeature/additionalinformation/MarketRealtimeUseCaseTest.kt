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
import com.privovio.publicfeature.additionalinformation.tradestatus.StockTradeStatusUseCase
import com.privovio.publicfeature.datacenter.di.additionalinformation.AdditionalInformationQualifier
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.IndexCandlestick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.AdditionalInformationRepositoryFactory
import com.privovio.publicfeature.tradestatus.GetStockTradeStatusUseCaseImpl
import com.privovio.publicfeature.tradestatus.TradeStatus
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

/**
 * The market-data use cases over the TW additional information: each fetches its latest data from
 * the feed's server (a local server here), subscribes to the real-time feed (a local web socket)
 * and folds the pushes into what it emits.
 */
@RunWith(RobolectricTestRunner::class)
class MarketRealtimeUseCaseTest {

    private val koin = GlobalContext.get()
    private val web = MockWebServer()
    private val socketServer = MockWebServer()

    /** The rows the feed's server answers for a type name (none for the others). */
    private val rows = ConcurrentHashMap<String, JSONArray>()

    /** The subscriptions the web socket received: the socket and the subscription's id. */
    private val subscriptions = LinkedBlockingQueue<Pair<WebSocket, String>>()

    init {
        web.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val typeName = JSONObject(request.body.readUtf8()).optString("typeName")
                return MockResponse().setBody((rows[typeName] ?: JSONArray()).toString())
            }
        }
        web.start()
        koin.get<BackendSetting>().domainUrl = web.url("/").toString()
        socketServer.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().withWebSocketUpgrade(
                object : WebSocketListener() {
                    override fun onMessage(webSocket: WebSocket, text: String) {
                        val message = JSONObject(text)
                        if (message.getString("Action") == "Subscribe") {
                            subscriptions += webSocket to message.getString("Id")
                        }
                    }
                }
            )
        }
        socketServer.start()
    }

    @After
    fun tearDown() {
        web.shutdown()
        socketServer.shutdown()
    }

    private fun twRepository(): AdditionalInformationRepository {
        val tw = AdditionalInformationQualifier.Tw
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

    private fun expiredEvents(repository: AdditionalInformationRepository) =
        DataSourceExpiredEventManageUseCase(repository, object : OnTypeInvalidListener {
            override suspend fun onInvalid(kClass: KClass<*>) = Unit
        })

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
        rows["CandlestickChartTick<IndexCommodity,IndexTick>"] = JSONArray()
            .put(candle(0, serial = 10, open = 100.0, high = 101.0, low = 99.0, close = 100.5, amount = 1000.0))
            .put(candle(1, serial = 20, open = 100.5, high = 101.0, low = 100.0, close = 101.0, amount = 500.0))
        val repository = twRepository()
        val useCase = IndexCandlestickUseCase(calculationRepository = repository, candlestickRepository = repository)

        val emitted = mutableListOf<List<IndexCandlestick>>()
        val latest = withTimeout(20_000) {
            useCase(listOf("TWA00"))
                .onEach { map -> map["TWA00"]?.let { emitted += it } }
                .first { map ->
                    val candles = map["TWA00"].orEmpty()
                    if (candles.size == 2 && candles[1].seqNo == 20L) {
                        // The server's candles are here: push a tick of minute 1, an older one,
                        // and one that opens minute 2.
                        subscriptions.poll(10, TimeUnit.SECONDS)?.let { (socket, id) ->
                            socket.answer(id, "Information", JSONArray().put(calculation(1, 21, close = 102.0, amount = 300.0)))
                            socket.answer(id, "Information", JSONArray().put(calculation(1, 19, close = 50.0, amount = 7.0)))
                            socket.answer(id, "Information", JSONArray().put(calculation(2, 30, close = 103.0, amount = 40.0)))
                        }
                    }
                    candles.size == 3 && candles[1].seqNo == 21L
                }
        }.getValue("TWA00")

        assertEquals(listOf(0, 1, 2), latest.map { it.index })
        val minute1 = latest[1]
        assertEquals(100.5, minute1.openPrice, 0.0)
        assertEquals(102.0, minute1.closePrice, 0.0)
        assertEquals(102.0, minute1.highestPrice, 0.0)
        assertEquals(100.0, minute1.lowestPrice, 0.0)
        // The tick's amount adds to the minute's amount; the total follows the tick's accumulated one.
        assertEquals(800.0, minute1.intervalTotalPrice, 0.0)
        assertEquals(99999.0, minute1.totalPrice, 0.0)
        val minute2 = latest[2]
        assertEquals(listOf(103.0, 103.0, 103.0, 103.0), listOf(minute2.openPrice, minute2.highestPrice, minute2.lowestPrice, minute2.closePrice))
        assertEquals(40.0, minute2.intervalTotalPrice, 0.0)
        // The older tick never reached a candle.
        assertTrue(emitted.flatten().none { it.closePrice == 50.0 || it.lowestPrice == 50.0 })
    }

    /** A trade status in the config's columns: deal time, status code, commodity. */
    private fun status(stockId: String, time: Long, code: Int) =
        JSONArray(listOf(time.toString(), code.toString(), stockId))

    @Test
    fun tradeStatusFollowsNewerDealTimesAndReadsUnknownCodesAsNone() = runBlocking {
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
                        repeat(2) {
                            subscriptions.poll(10, TimeUnit.SECONDS)?.let { (socket, id) ->
                                if (it == 0) socket.answer(id, "Subscribed")
                                socket.answer(
                                    id, "Information", JSONArray()
                                        .put(status("2330", 2000, 2))
                                        .put(status("2330", 1500, 1))
                                        .put(status("2317", 3000, 3))
                                )
                            }
                        }
                    }
                    map["2330"]?.dealTimeInMillis == 2000L && map["2317"]?.dealTimeInMillis == 3000L
                }
        }
        val last = seen.last()
        assertEquals(TradeStatus.StabilizeRise, last["2330"])
        assertEquals(TradeStatus.DelayOpen, last["2317"])
        // The older status (code 1, time 1500) never replaced the newer one.
        assertTrue(seen.none { it["2330"] == TradeStatus.StabilizeFall })
    }
}
