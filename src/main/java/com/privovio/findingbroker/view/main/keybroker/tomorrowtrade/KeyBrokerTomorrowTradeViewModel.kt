/*
 * Builds a sorted list of key-broker next-day trade items for a screen and refreshes it from live
 * ticks. At construction one coroutine loads the remote broker ids, the next-day trade records for
 * those ids and per-stock buy/sell statistics, and turns them into items. It then reads the latest
 * trading date. Ticks arrive only while resume has set the fetch flag, and pause stops them. Each
 * tick batch updates price, change, tag and profit rate. Every data or sort change is emitted as a
 * new view state, and setSortOpinion moves the sort strategy on from the current one.
 */
package com.privovio.findingbroker.view.main.keybroker.tomorrowtrade

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.privovio.findingbroker.ext.catchLog
import com.privovio.findingbroker.ext.ifNotValid
import com.privovio.findingbroker.ext.isNotValid
import com.privovio.findingbroker.ext.isSameDay
import com.privovio.findingbroker.ext.orNaN
import com.privovio.findingbroker.internal.CombinationId
import com.privovio.findingbroker.repositoryusecase.broker.remoteconfig.BrokerRemoteConfigUseCase
import com.privovio.findingbroker.repositoryusecase.fundid.id190.FundId190UseCase
import com.privovio.findingbroker.repositoryusecase.fundid.id4.BuySellUseCase
import com.privovio.findingbroker.repositoryusecase.instanttick.BrokerKInstantTickUseCase
import com.privovio.findingbroker.repositoryusecase.keybrokertomorrowtrade.KeyBrokerTomorrowTradeUseCase
import com.privovio.findingbroker.utils.logD
import com.privovio.findingbroker.utils.orDefault
import com.privovio.findingbroker.view.statisticalperiod.StatisticalPeriod
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * All work starts in init inside viewModelScope, so it is cancelled when the view model is
 * cleared.
 */
class KeyBrokerTomorrowTradeViewModel(
    internal val instantTickUseCase: BrokerKInstantTickUseCase,
    internal val brokerRemoteConfigUseCase: BrokerRemoteConfigUseCase,
    internal val keyBrokerTomorrowTradeUseCase: KeyBrokerTomorrowTradeUseCase,
    internal val buySellUseCase: BuySellUseCase,
    internal val fundId190UseCase: FundId190UseCase,
) : ViewModel() {

    /**
     * Starts false, so there is no tick subscription until resume is called; the pipeline in init
     * reacts to every change of this flag.
     */
    private val isFetchInstantFlow by lazy { MutableStateFlow(false) }

    /**
     * Holds the current sort strategy; every change re-sorts whichever list is current.
     */
    internal val sortStrategyFlow by lazy {
        MutableStateFlow<KeyBrokerTomorrowTradeSortStrategy>(KeyBrokerTomorrowTradeSortStrategy.Default)
    }

    /**
     * Stays at the default state until loading succeeds, and is never replaced if loading fails.
     */
    internal val _state: MutableStateFlow<KeyBrokerTomorrowTradeViewState> by lazy {
        MutableStateFlow(
            KeyBrokerTomorrowTradeViewState.default
        )
    }
    val state: StateFlow<KeyBrokerTomorrowTradeViewState> by lazy { _state.asStateFlow() }

    init {
        viewModelScope.launch {

            // Only brokers listed by remote config are used, both for the request and for
            // filtering each stock's brokers below.
            val remoteBrokerIds = withContext(Dispatchers.IO) {
                brokerRemoteConfigUseCase.getData().map { it.id }
            }

            /**
             * 以遠端設定的券商篩選關鍵券商隔日沖資料，並組成初始項目
             */
            val originData = try {
                // One buy/sell request per stock runs concurrently under the default statistical
                // period; awaitAll fails if any single request fails, which sends control to the
                // catch below.
                val useCaseDataTripleList = coroutineScope {
                    withContext(Dispatchers.IO) {
                        keyBrokerTomorrowTradeUseCase.getData(remoteBrokerIds).map { tomorrowTrade ->
                            val validBrokers = tomorrowTrade.brokers.filter { remoteBrokerIds.contains(it.id) }
                            val requestCombinationIds = validBrokers.map {
                                CombinationId(tomorrowTrade.stock.id, it.id)
                            }
                            async {
                                Triple(
                                    tomorrowTrade,
                                    validBrokers,
                                    buySellUseCase.getData(requestCombinationIds, StatisticalPeriod.default)
                                )
                            }
                        }.awaitAll()
                    }
                }
                withContext(Dispatchers.Default) {
                    useCaseDataTripleList.map { (tomorrowTrade, brokers, buySell) ->
                        val detailMap = buySell.detailMap
                        val details = detailMap.values.toList()
                        // Stock volume of the first kept broker, used as the divisor of the ratio
                        // below; the ratio is NaN when there is no such broker or detail. For
                        // example, a total of 500 over 10000 gives 0.05.
                        val firstBrokerStockVolume = brokers.firstOrNull()?.id?.let { id ->
                            detailMap[CombinationId(tomorrowTrade.stock.id, id)]?.stockVolume
                        }
                        // Invalid buy prices count as 0 in the sum, which is divided by the total
                        // buy volume; the result is rounded to two places, e.g. 12.346 becomes
                        // round(1234.6)=1235, then 12.35, and stays NaN when invalid.
                        val buyPriceAvg = details.sumOf { it.buyPrice.ifNotValid(0.0) } / buySell.totalBuyVolume
                        // Tag, price, quote change and profit rate start as None or NaN and are
                        // filled only when ticks arrive.
                        KeyBrokerTomorrowTradeItem(
                            tomorrowTrade.stock,
                            KeyBrokerTomorrowTradeTag.None,
                            Double.NaN,
                            Double.NaN,
                            brokers,
                            firstBrokerStockVolume?.let { buySell.totalBsVolume.toDouble() / it } ?: Double.NaN,
                            buySell.totalBsVolume,
                            Double.NaN,
                            tomorrowTrade.isLimitUpOnce,
                            tomorrowTrade.isLimitUpOnClose,
                            if (buyPriceAvg.isNotValid()) Double.NaN else Math.round(buyPriceAvg * 100.0) / 100.0
                        )
                    }
                }
            } catch (ex: Throwable) {
                logD(
                    "asyncAwaitAll",
                    "${ex.javaClass.simpleName}: ${
                        orDefault(
                            ex.cause?.message,
                            "no msg"
                        )
                    }"
                )
                // Returning here leaves state at its default, and no sort or tick pipeline is
                // started.
                null
            } ?: run {

                return@launch
            }

            val latestDate = try {
                withContext(Dispatchers.IO) { fundId190UseCase.getLatestDate() }
            } catch (ex: Throwable) {
                logD(
                    "withContextLog",
                    "${ex.javaClass.simpleName}: ${
                        orDefault(
                            ex.cause?.message,
                            "no msg"
                        )
                    }"
                )
                // Without a latest date no tag can be chosen, so no ticks are subscribed; the loaded
                // list still shows and follows the sort strategy.
                null
            } ?: run {
                // Collecting a StateFlow never completes, so the return below is reached only when
                // the scope is cancelled.
                sortStrategyFlow.collectLatest { strategy ->
                    _state.emit(KeyBrokerTomorrowTradeViewState(loading = false, strategy = strategy, data = strategy.sort(originData)))
                }
                return@launch
            }

            // Turning the flag on subscribes to ticks for every loaded stock and pairs each tick
            // batch with the loaded list; turning it off switches to an empty flow, which cancels
            // that subscription.
            val socketFlow = isFetchInstantFlow
                .flatMapLatest { isFetch ->

                    if (isFetch) {
                        instantTickUseCase.getData(
                            originData.map { it.stockId }
                        ).mapLatest { socket ->
                            originData to socket
                        }
                    } else {
                        // The scan below first emits the loaded list unchanged, so the screen has
                        // data before any tick. It keeps its last result as the accumulator across
                        // pause and resume.
                        emptyFlow()
                    }

                }.scan(originData) { acc, pair ->

                    pair.first.map { olderItem ->

                        pair.second[olderItem.stockId]?.let { tick ->
                            /**
                             * 即時報價只要有更新，就更新最新價與漲跌值
                             */
                            val itemInAcc = acc.firstOrNull { it.stockId == olderItem.stockId }

                            // Limit-up-once takes precedence over limit-up-on-close; a tick dated
                            // on the latest trading date gives the Today tag, and any other date
                            // gives the Yesterday tag.
                            val newTag = if (olderItem.isLimitUpOnce) {
                                if (tick.date.isSameDay(latestDate)) {
                                    KeyBrokerTomorrowTradeTag.LimitUpOnceToday
                                } else {
                                    KeyBrokerTomorrowTradeTag.LimitUpOnceYesterday
                                }
                            } else if (olderItem.isLimitUpOnClose) {
                                if (tick.date.isSameDay(latestDate)) {
                                    KeyBrokerTomorrowTradeTag.LimitUpOnCloseToday
                                } else {
                                    KeyBrokerTomorrowTradeTag.LimitUpOnCloseYesterday
                                }
                            } else {
                                KeyBrokerTomorrowTradeTag.None
                            }

                            // 計算獲利率用的價格，收盤價無效時改用參考價
                            val newPrice = tick.closePrice.ifNotValid(tick.referencePrice)
                                .ifNotValid(itemInAcc?.price.orNaN())
                                .ifNotValid(olderItem.price)

                            // The shown price falls back from the close to the previously computed
                            // price, then to the loaded one. It skips the reference price, which
                            // only feeds the profit rate.
                            val newLastPrice = tick.closePrice.ifNotValid(
                                itemInAcc?.price.orNaN()
                            ).ifNotValid(olderItem.price)

                            // Profit rate is price over average buy price minus one, e.g. 55 over
                            // 50 gives 0.1, and it is NaN when the average is NaN. A stock without
                            // a tick in this batch keeps its loaded item.
                            olderItem.copy(
                                tag = newTag,
                                price = newLastPrice,
                                quoteChanged = tick.quoteChanged
                                    .ifNotValid(itemInAcc?.quoteChanged.orNaN())
                                    .ifNotValid(olderItem.quoteChanged),
                                profitRate = newPrice / olderItem.buyPriceAvg - 1
                            )

                        } ?: olderItem
                    }
                }.filterNot { it.isEmpty() }

            // Empty lists are dropped before this point. Each list is re-sorted whenever the
            // strategy changes, and a newer list or strategy cancels the sort in progress.
            socketFlow.flatMapLatest { data ->

                sortStrategyFlow.mapLatest { strategy ->
                    KeyBrokerTomorrowTradeViewState(
                        loading = false,
                        strategy = strategy,
                        data = strategy.sort(data)
                    )
                }

            }.flowOn(Dispatchers.IO)
                .catchLog { }
                .collectLatest { state: KeyBrokerTomorrowTradeViewState ->

                    _state.emit(state)
                }
        }
    }

    /**
     * 恢復所有訂閱狀態
     */
    fun resume() {
        // The flag is a StateFlow, so a value set before the pipeline starts collecting is still
        // seen once it does.
        isFetchInstantFlow.value = true
    }

    /**
     * 暫停所有訂閱狀態
     */
    fun pause() {
        // Cancels the current tick subscription; the last computed list stays in state.
        isFetchInstantFlow.value = false
    }

    /**
     * 設定新的排序方式
     */
    fun setSortOpinion(option: KeyBrokerTomorrowTradeSortOption) {
        // update retries if another writer changes the value in between, so the next strategy is
        // computed from the latest current one.
        sortStrategyFlow.update { currentStrategy -> option.getNextStrategy(currentStrategy) }
    }
}
