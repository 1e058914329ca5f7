/*
 * Checks the realtime price statistics, trade history and futures quote use cases against their
 * real repository implementations, which are fed by DealFeed, a fake additional-information
 * service. Each test starts a use case's flow and collects it into a channel. It then alternates
 * between pushing one deal and awaiting one emission, so each assertion reads the response caused
 * by the push just before it. push waits for a subscriber, so a deal cannot be lost before the
 * repository subscribes. Each test cancels its collectors at the end so runBlocking can return.
 */
package com.privovio.publicfeature.domain.usecase

import com.privovio.domain_additionalinformation.data.AdditionalInformation
import com.privovio.domain_additionalinformation.data.InformationKey
import com.privovio.domain_additionalinformation.data.ProcessingStep
import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.model.AdditionalInformationWebSocketListener
import com.privovio.domain_additionalinformation.repository.AdditionalInformationRepository
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.StockCalculation
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.tickprice.FuturesTickPrice
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.nonfilter.MarketTimeEventNonFilterRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.pricestatistics.StockPriceStatisticsRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.pricestatistics.data.RepoPriceStatisticsCommodityType
import com.privovio.publicfeature.datacenter.repository.additionalinformation.pricestatistics.data.RepoStockPriceStatistics
import com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktick.StockTickRepository
import com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktick.data.RepoStockTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.stocktick.data.RepoStockTickTradeUnit
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.tickprice.FutureTickPriceRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.futures.tickprice.VirtualFutureTickPriceRepositoryImpl
import com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.stock.calculation.StockCalculationRepositoryImpl
import com.privovio.publicfeature.domain.usecase.calculation.GetStockCalculationRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.pricestatistics.GetStockPriceStatisticsRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.pricestatistics.data.StockPriceStatistic
import com.privovio.publicfeature.domain.usecase.tickprice.GetFuturesTickPriceRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.tradehistory.GetStockTradeHistoryRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.tradehistory.LoadMoreStockTradeHistoryUseCase
import com.privovio.publicfeature.domain.usecase.tradehistory.data.StockTradeHistory.TradeType
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The realtime trade tables of a stock: the price statistics (volume at each price, by side) and
 * the trade history, each started from its repository's history and then fed the deals of the
 * stock calculation's realtime subscription; and the futures quotes, merged from the normal and
 * the virtual feeds.
 */
class RealtimeTradeRulesTest {

    /** The additional-information service: no snapshot, and deals pushed to the subscribers. */
    private class DealFeed(
        rest: AdditionalInformationRepository = Proxy.newProxyInstance(
            DealFeed::class.java.classLoader, arrayOf(AdditionalInformationRepository::class.java)
        ) { _, method, _ -> throw AssertionError("reached ${method.name}") } as AdditionalInformationRepository
    ) : AdditionalInformationRepository by rest {
        // The collector subscribes and unsubscribes on a Dispatchers.Default thread while push
        // iterates on the test thread. A copy-on-write list lets that iteration run over a
        // snapshot, so a concurrent change does not break it.
        val listeners = CopyOnWriteArrayList<AdditionalInformationWebSocketListener>()

        // Every method not overridden here goes to the proxy, which throws an AssertionError
        // naming the method. This one always fails, so the repositories get no snapshot from the
        // service and see only pushed deals.
        override suspend fun getTarget(
            key: InformationKey,
            keyNamePath: List<String>,
            value: String,
            processingSteps: List<ProcessingStep>,
            strategy: CacheStrategy
        ): Result<List<AdditionalInformation>> = Result.failure(IllegalStateException("no snapshot"))

        override fun subscribe(
            listener: AdditionalInformationWebSocketListener,
            key: InformationKey,
            providerType: ProviderType,
            keyNamePath: List<String>,
            value: String
        ) {
            listeners += listener
        }

        override fun unsubscribe(
            listener: AdditionalInformationWebSocketListener,
            key: InformationKey,
            providerType: ProviderType,
            keyNamePath: List<String>,
            value: String
        ) {
            // Removes one occurrence of the listener, which mirrors the one added by subscribe.
            listeners -= listener
        }

        suspend fun push(deal: AdditionalInformation) {
            // The collector is launched on another dispatcher and may not have subscribed yet, so
            // this polls every 10 ms for up to 5 s and then fails with a timeout. It goes on as
            // soon as any one listener is present.
            withTimeout(5_000) { while (listeners.isEmpty()) delay(10) }
            // Delivers the deal on the caller's thread to every listener present at this moment.
            listeners.forEach { it.onInformation(deal) }
        }
    }

    /**
     * Emits no market time events, so the pushed deals are the only input the repositories see.
     */
    private val noMarketTimeEvents = object : MarketTimeEventNonFilterRepository {
        override fun getMarketTimeEvent() = emptyFlow<Nothing>()
    }

    /**
     * Only price, volume, side, serial and time vary from deal to deal. The time defaults to
     * serial × 1,000, so serial 4 gives the 4_000 asserted for the trade history.
     */
    private fun deal(serial: Long, price: Double, volume: Long, type: Byte, time: Long = serial * 1_000) = StockCalculation(
        commodityId = STOCK, closePrice = price, dealAmount = volume, totalVolume = 1_000 + serial,
        priceQuoteChanged = null, priceChanged = null, timeInMillis = time, transactionType = type,
        bidPrice = price - 0.5, askPrice = price, serialNumber = serial, highestPrice = null, lowestPrice = null,
        openingPrice = null, averagePrice = null, majorVolume = null, majorTotalVolume = null, majorBuyVolume = null,
        majorSellVolume = null, retailTotalVolume = null, retailBuyVolume = null, retailSellVolume = null,
        retailVolume = null, estimatedValue = null, estimatedRatio = null, index = 0, accumulationTotalPrice = null,
        totalPrice = null, amplitude = null, totalAskVolume = null, totalBidVolume = null, totalNeutralVolume = null
    )

    /** Collects [flow] into a channel, so each emission can be awaited after the push that causes it. */
    private fun <T> CoroutineScope.emissions(flow: Flow<T>): Channel<T> {
        // With an unlimited buffer, send never suspends, and every emission is kept in order until
        // a test reads it.
        val channel = Channel<T>(Channel.UNLIMITED)
        // Runs off the runBlocking thread as a child of the test scope, so cancelChildren at the
        // end of a test stops it.
        launch(Dispatchers.Default) { flow.collect { channel.send(it) } }
        return channel
    }

    /**
     * Waits at most 5 s, so a push that causes no emission fails the test instead of hanging it.
     */
    private suspend fun <T> Channel<T>.next(): T = withTimeout(5_000) { receive() }

    @Test
    fun priceStatisticsAddNewerDealsToTheirPriceAndSide() = runBlocking {
        val feed = DealFeed()
        val history = object : StockPriceStatisticsRepository {
            // The rows arrive lowest price first, and their serial numbers (100 and 80) are the
            // baselines each later deal at that price is compared with.
            override fun getSubscriptionData(commodityId: String, commodityType: RepoPriceStatisticsCommodityType) =
                flowOf(
                    listOf(
                        RepoStockPriceStatistics(serialNumber = 100, price = 10.5, bidVolume = 300, askVolume = 0, neutralVolume = 0),
                        RepoStockPriceStatistics(serialNumber = 80, price = 11.0, bidVolume = 0, askVolume = 20, neutralVolume = 5),
                    )
                )

            // Throws so the test fails if the use case reads the one-shot data instead of the
            // subscription.
            override suspend fun getData(commodityId: String, commodityType: RepoPriceStatisticsCommodityType) =
                throw AssertionError("the realtime statistics read the subscription")
        }
        val useCase = GetStockPriceStatisticsRealtimeUseCase(
            history,
            GetStockCalculationRealtimeUseCase(StockCalculationRepositoryImpl(feed, noMarketTimeEvents))
        )
        val responses = emissions(useCase(GetStockPriceStatisticsRealtimeUseCase.Request(STOCK)))
        // Flattens each row to price, serial number, bid, ask and neutral volume, in that order.
        fun List<StockPriceStatistic>.rows() = map { listOf(it.price, it.serialNumber, it.bidVolume, it.askVolume, it.neutralVolume) }

        // Highest price first.
        assertEquals(
            listOf(listOf(11.0, 80L, 0L, 20L, 5L), listOf(10.5, 100L, 300L, 0L, 0L)),
            responses.next().priceStatistics.rows()
        )
        // A deal older than the row's serial number is already counted in it.
        feed.push(deal(serial = 90, price = 10.5, volume = 40, type = StockCalculation.TRANSACTION_TYPE_ASK))
        // Serial 90 is below the row's 100, so the ask side stays 0 and bid stays 300. A response
        // is still emitted, which is why next() does not time out.
        assertEquals(listOf(300L, 0L), responses.next().priceStatistics.first { it.price == 10.5 }.let { listOf(it.bidVolume, it.askVolume) })
        // A newer ask deal adds to the ask side of its price and moves the serial number on.
        feed.push(deal(serial = 101, price = 10.5, volume = 50, type = StockCalculation.TRANSACTION_TYPE_ASK))
        // Index 1 is the 10.5 row because 11.0 sorts first. Serial 101 is above 100, so the ask
        // side becomes 0 + 50 = 50 and the row takes serial 101.
        assertEquals(listOf(10.5, 101L, 300L, 50L, 0L), responses.next().priceStatistics.rows()[1])
        // A deal at a new price opens a row on its side.
        feed.push(deal(serial = 102, price = 10.0, volume = 7, type = StockCalculation.TRANSACTION_TYPE_NEUTRAL))
        // The new 10.0 row sorts after 10.5. Its neutral side gets the 7 and it takes serial 102.
        assertEquals(
            listOf(listOf(11.0, 80L, 0L, 20L, 5L), listOf(10.5, 101L, 300L, 50L, 0L), listOf(10.0, 102L, 0L, 0L, 7L)),
            responses.next().priceStatistics.rows()
        )
        // At a known price, any other side code than bid or ask counts as neutral.
        feed.push(deal(serial = 103, price = 11.0, volume = 4, type = 9))
        // Serial 103 is above the row's 80, so side code 9 adds 4 to the neutral 5, giving 9.
        assertEquals(listOf(11.0, 103L, 0L, 20L, 9L), responses.next().priceStatistics.rows()[0])
        // Without this, the collector launched by emissions would keep runBlocking waiting
        // forever.
        coroutineContext.cancelChildren()
    }

    @Test
    fun tradeHistoryJoinsTheTicksAndTheRealtimeDealsNewestFirst() = runBlocking {
        val feed = DealFeed()
        // Records the arguments of every getTicks call, in call order.
        val asked = mutableListOf<List<Any>>()
        val ticks = object : StockTickRepository {
            override suspend fun getTicks(
                commodityId: String,
                tradeUnit: RepoStockTickTradeUnit,
                baseSerialNumber: Long,
                fetchCount: Int
            ): Result<List<RepoStockTick>> {
                asked += listOf(commodityId, tradeUnit, baseSerialNumber, fetchCount)
                // The fields derive from the serial, so serial 3 gives price 503.0, volume 30 and
                // total volume 300, as asserted below.
                fun tick(serial: Long, type: Byte) = RepoStockTick(serial, 500.0 + serial, serial * 10, 100 * serial, serial * 1_000, type, 499.0, 501.0)
                // The ticks come unordered, serial 2 appears twice, and the side codes are 5, 0
                // and 1.
                return Result.success(listOf(tick(1, 5), tick(3, 0), tick(2, 1), tick(2, 1)))
            }
        }
        val useCase = GetStockTradeHistoryRealtimeUseCase(
            ticks,
            GetStockCalculationRealtimeUseCase(StockCalculationRepositoryImpl(feed, noMarketTimeEvents))
        )
        val responses = emissions(useCase(GetStockTradeHistoryRealtimeUseCase.Request(STOCK, fetchCount = 30)))

        val fromTicks = responses.next().tradeHistories
        // The first page asks from base serial number 0, as board lots, with the request's fetch
        // count of 30.
        assertEquals(listOf(STOCK, RepoStockTickTradeUnit.BoardLot, 0L, 30), asked.single())
        // One entry a serial number, newest first; side codes 0 and 1 are bid and ask, others neutral.
        assertEquals(listOf(3L, 2L, 1L), fromTicks.map { it.serialNumber })
        // Serial 3 has code 0 and is Bid, serial 2 has code 1 and is Ask, and serial 1 has code 5
        // and is Neutral.
        assertEquals(listOf(TradeType.Bid, TradeType.Ask, TradeType.Neutral), fromTicks.map { it.tradeType })
        assertEquals(listOf(503.0, 30L, 300L), fromTicks.first().let { listOf(it.price, it.tradeVolume, it.totalVolume) })

        // A realtime deal: its close price, deal amount and side.
        feed.push(deal(serial = 4, price = 520.0, volume = 6, type = StockCalculation.TRANSACTION_TYPE_ASK))
        val withDeal = responses.next().tradeHistories
        assertEquals(listOf(4L, 3L, 2L, 1L), withDeal.map { it.serialNumber })
        // The deal time is serial 4 × 1,000.
        assertEquals(listOf(520.0, 6L, 4_000L), withDeal.first().let { listOf(it.price, it.tradeVolume, it.timeInMillis) })
        assertEquals(TradeType.Ask, withDeal.first().tradeType)
        // The collector is stopped before the load-more call, which is a single suspend call that
        // does not need the feed.
        coroutineContext.cancelChildren()

        // Loading more asks for the ticks before the given serial number, as many as requested.
        val more = LoadMoreStockTradeHistoryUseCase(ticks)(
            LoadMoreStockTradeHistoryUseCase.Request(STOCK, baseSerialNumber = 1, fetchCount = 20)
        ).getOrThrow()
        assertEquals(listOf(STOCK, RepoStockTickTradeUnit.BoardLot, 1L, 20), asked.last())
        // The stub returns the same four ticks. The count of 4 shows that the load-more result
        // keeps the repeated serial 2, unlike the realtime history above.
        assertEquals(4, more.tradeHistories.size)
    }

    @Test
    fun futuresQuotesWithoutATimeStayInTheMergedQuotes() = runBlocking {
        val feed = DealFeed()
        // The virtual repository gets its own DealFeed that never pushes, so every quote here
        // comes from the normal feed.
        val useCase = GetFuturesTickPriceRealtimeUseCase(
            FutureTickPriceRepositoryImpl(feed, noMarketTimeEvents),
            VirtualFutureTickPriceRepositoryImpl(DealFeed(), noMarketTimeEvents)
        )
        val responses = emissions(
            useCase(GetFuturesTickPriceRealtimeUseCase.Request(listOf("TXF"), GetFuturesTickPriceRealtimeUseCase.Request.DataType.Today.Both))
        )
        // Every quote has a null time. Its price is what the assertions read back as closePrice.
        fun quote(serial: Long, price: Double) = FuturesTickPrice("TXF", 0, serial, price, null, null, timeInMillis = null)

        // The merged quotes are emitted once, empty, before any push.
        assertEquals(emptyMap<String, Any>(), responses.next().ticks)
        feed.push(quote(1, 100.0))
        assertEquals(100.0, responses.next().ticks["TXF"]?.closePrice)
        // A newer quote without a time replaces the one before it.
        feed.push(quote(2, 101.0))
        // Quote serial 2 follows serial 1, and the missing time does not keep it out.
        assertEquals(101.0, responses.next().ticks["TXF"]?.closePrice)
        coroutineContext.cancelChildren()
    }

    private companion object {
        /**
         * Used both as the requested commodity and as the commodityId of every built deal.
         */
        const val STOCK = "2330"
    }
}
