/*
 * Builds and keeps updating the UI state of a realtime index chart: the reference price and x-axis
 * setup, per-minute close-price and volume entries, and per-minute average-price entries, all
 * merged into one StateFlow. initIndexRealtimeChart chains three flows. The shared commodity flow
 * supplies openTime to the candlestick flow, and that flow's map from trade-time milliseconds to x
 * index places the average-price entries. Every writer changes `_uiState` through `update`, and an
 * error in any chain sets workingState to Error. The highlight and price-limit handlers change the
 * same state on the same scope.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.index

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.commodity.index.GetIndexCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.index.data.IndexCommodity
import com.privovio.publicfeature.domain.usecase.indexminuteaverageprice.GetIndexMinuteAveragePriceRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetIndexMinuteCandlestickChartRealtimeUseCase
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartUiState
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartUiType
import com.privovio.publicfeature.utils.android.extension.formatToString
import com.privovio.publicfeature.utils.extension.retryWithExponentialDelay
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.privovio.publicfeature.feature.common.view.realtimechart.xAxisLabelList
import com.privovio.publicfeature.feature.common.view.realtimechart.realtimeChartFullCount

/**
 * 加權指數 data 繪圖與更新
 *
 * @param getCommodityRealtimeUseCase 取得商品即時資料
 * @param getMinuteCandlestickChartRealtimeUseCase 取得今日即時k線圖
 * @param getMinuteAveragePriceRealtimeUseCase 一分鐘均價即時 flow
 * @param dispatcherProvider coroutine dispatcher
 */
class IndexRealtimeChartModel(
    private val getCommodityRealtimeUseCase: GetIndexCommodityRealtimeUseCase,
    private val getMinuteCandlestickChartRealtimeUseCase: GetIndexMinuteCandlestickChartRealtimeUseCase,
    private val getMinuteAveragePriceRealtimeUseCase: GetIndexMinuteAveragePriceRealtimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    override val indexRealtimeChartCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope()
) : IndexRealtimeChartModelDelegate {

    /**
     * Single mutable source for every chart field. The collectors of the three chains and the
     * click handlers all write through `update`, so concurrent writes merge field by field instead
     * of replacing each other's copy.
     */
    private val _uiState = MutableStateFlow(RealtimeChartUiState())

    override val indexRealtimeChartUiState = _uiState.asStateFlow()

    /**
     * 取得初始商品資料 job
     */
    private var initialCommodityInfoJob: Job? = null

    /**
     * 取得即時 k 線圖
     */
    private var candlestickChartRealtimeJob: Job? = null

    /**
     * 取得即時一分鐘均價
     */
    private var averagePriceRealtimeJob: Job? = null

    /**
     * Calling this again cancels the previous collector jobs before building new chains. With
     * SharingStarted.WhileSubscribed, the old shared upstreams stop once they lose their last
     * subscriber.
     */
    override fun initIndexRealtimeChart(commodityId: String) {
        // 讀取參考價資訊
        initialCommodityInfoJob?.cancel()
        // The catch sits before shareIn, so an upstream failure writes Error and ends the shared
        // flow. Replay 1 lets the candlestick chain, which subscribes later, receive the latest
        // commodity at once.
        val commodityInfoSharedFlow = getCommodityRealtimeFlow(commodityId)
            .catch { exception ->
                _uiState.update {
                    it.copy(
                        workingState = WorkingState.Error(exception)
                    )
                }
            }
            .shareIn(indexRealtimeChartCoroutineScope, SharingStarted.WhileSubscribed(), 1)
        initialCommodityInfoJob = launchCommodityFlow(commodityInfoSharedFlow)

        // k 線圖
        candlestickChartRealtimeJob?.cancel()
        // flatMapLatest cancels the running candlestick request on each new commodity emission and
        // restarts it with the new openTime. This keeps x indices measured from the current open
        // time.
        val candlestickSharedFlow = commodityInfoSharedFlow.flatMapLatest {
            getCandlestickChartRealtimeAndMappingTableFlow(commodityId, it.openTime)
        }
            .catch { exception ->
                _uiState.update {
                    it.copy(
                        workingState = WorkingState.Error(exception)
                    )
                }
            }
            .shareIn(indexRealtimeChartCoroutineScope, SharingStarted.WhileSubscribed(), 1)
        // This shared flow has two subscribers, the collector launched here and the average-price
        // chain below. Replay 1 gives the second one the latest mapping table right away.
        candlestickChartRealtimeJob = launchCandlestickChartFlow(candlestickSharedFlow)

        // 一分鐘均價
        averagePriceRealtimeJob?.cancel()
        // Only the mapping table is taken. Each new candlestick emission restarts the
        // average-price request, so averages are always matched against the newest table. This
        // chain is not shared; its errors are caught inside launchAveragePriceRealtimeFlow.
        averagePriceRealtimeJob = candlestickSharedFlow.flatMapLatest { (_, mappingTable) ->
            getAveragePriceRealtimeFlow(commodityId, mappingTable)
        }.let { flowAveragePriceEntryList ->
            launchAveragePriceRealtimeFlow(flowAveragePriceEntryList)
        }
    }

    /**
     * 初始化商品即時資訊
     *
     * @param commodityId 商品 id
     */
    private fun getCommodityRealtimeFlow(commodityId: String): Flow<IndexCommodity> {
        val request = GetIndexCommodityRealtimeUseCase.Request(
            listOf(commodityId)
        )
        // Retry is applied upstream of `map`, so an exception thrown by `first` is not retried. If
        // the response lacks this commodityId, `first` throws NoSuchElementException, and the
        // catch in initIndexRealtimeChart turns it into WorkingState.Error.
        return getCommodityRealtimeUseCase(request)
            .retryWithExponentialDelay(maxDelay = 64L, predicate = { _, _ -> true })
            .map { response ->
                response.commodities.values
                    .first { commodity -> commodity.commodityId == commodityId }
            }
    }

    /**
     * 啟動初始商品 flow 接收
     *
     * @param commodityFlow 接收商品 flow
     */
    private fun launchCommodityFlow(commodityFlow: SharedFlow<IndexCommodity>): Job {
        // flowOn moves the map and the catch above it onto the compute dispatcher. onEach below
        // runs in the scope's own context.
        return commodityFlow
            .map { commodity ->
                RealtimeChartUiState(
                    realtimeChartFullCount = commodity.realtimeChartFullCount,
                    xAxisLabelList = commodity.xAxisLabelList,
                    referencePrice = commodity.referencePrice?.toFloat()
                )
            }
            .catch { exception ->
                _uiState.update {
                    it.copy(
                        workingState = WorkingState.Error(exception)
                    )
                }
            }
            .flowOn(dispatcherProvider.compute())
            .onEach { commodityUiState ->
                _uiState.update {
                    // Lists that already hold data are kept, so a later commodity emission does
                    // not wipe candlestick data. An empty list gets a placeholder point at x = 0,
                    // using 0f when referencePrice is null.
                    val closePriceEntryList = it.closePriceEntryList
                        .ifEmpty {
                            // 開盤資訊尚未更新 k 線圖, 所以先將參考價畫在 index = 0 上面
                            listOf(Entry(0f, commodityUiState.referencePrice ?: 0f))
                        }
                    val volumeBarEntryList = it.volumeBarEntryList
                        .ifEmpty {
                            // 開盤資訊尚未更新 k 線圖, 所以先將交易量 0 畫在 index = 0 上面
                            listOf(BarEntry(0f, 0f))
                        }
                    // Only axis, reference-price and list fields change here. The uiType,
                    // average-price and highlight fields keep their current values.
                    it.copy(
                        realtimeChartFullCount = commodityUiState.realtimeChartFullCount,
                        xAxisLabelList = commodityUiState.xAxisLabelList,
                        referencePrice = commodityUiState.referencePrice,
                        closePriceEntryList = closePriceEntryList,
                        volumeBarEntryList = volumeBarEntryList
                    )
                }
            }
            .launchIn(indexRealtimeChartCoroutineScope)
    }

    /**
     * 取得 k 線圖 & 取得 mapping table
     *
     * @param commodityId 商品 id
     * @param openTime 開盤時間, 用來做 x 軸計算使用 (1mins * x) => x 軸
     */
    private fun getCandlestickChartRealtimeAndMappingTableFlow(
        commodityId: String,
        openTime: Calendar?
    ): Flow<Pair<RealtimeChartUiState, Map<Long, Float>>> {
        val request = GetIndexMinuteCandlestickChartRealtimeUseCase.Request(
            commodityId,
            1,
            GetIndexMinuteCandlestickChartRealtimeUseCase.Request.DataType.Today.Normal
        )
        // Each emission carries the whole day's candle list, and the close-price and volume lists
        // are rebuilt from scratch every time.
        return getMinuteCandlestickChartRealtimeUseCase(request)
            .retryWithExponentialDelay(maxDelay = 64L, predicate = { _, _ -> true })
            .map { minuteCandlestickChartList ->
                getClosePriceVolumeListAndMappingTable(
                    minuteCandlestickChartList.minuteCandlestickCharts,
                    openTime
                )
            }
    }


    /**
     * 取得即時 k 線圖
     *
     * @param minuteCandlestickCharts k 線圖資訊
     * @param openTime 開盤時間, 用來做 x 軸計算使用 (1mins * x) => x 軸
     */
    private fun getClosePriceVolumeListAndMappingTable(
        minuteCandlestickCharts: List<GetIndexMinuteCandlestickChartRealtimeUseCase.Response.MinuteCandlestickChart>,
        openTime: Calendar?
    ): Pair<RealtimeChartUiState, Map<Long, Float>> {
        val closePriceEntryList = mutableListOf<Entry>()
        val volumeCandlestickEntryList = mutableListOf<BarEntry>()
        /**
         * Pair(trade time [Milliseconds], xIndex)
         */
        val mappingTable = mutableMapOf<Long, Float>()
        // With a null openTime, no x index can be derived. The empty state then clears the
        // placeholder lists in launchCandlestickChartFlow, and the empty table makes every average
        // entry drop out.
        if (openTime != null) {
            // Sorting by tradeDate keeps entries in ascending x. Candles with a null tradeDate are
            // sorted in but then skipped by the let.
            minuteCandlestickCharts.sortedBy { it.tradeDate }
                .forEach { minuteCandlestickChart ->
                    minuteCandlestickChart.tradeDate?.let { tradeDate ->
                        val xIndex =
                            ((tradeDate.timeInMillis - openTime.timeInMillis) / 60000).toFloat()
                        // xIndex counts whole minutes since open using Long division. For example,
                        // with open 09:00:00 and a trade at 09:05:30, 330000 / 60000 = 5, which
                        // gives 5f. A trade 30 s before open gives -30000 / 60000 = 0.
                        closePriceEntryList.add(Entry(xIndex, minuteCandlestickChart.closePrice.toFloat()))
                        // Bar height is totalPrice divided by 100000000, then converted to Float,
                        // and it shares the close price's x index.
                        volumeCandlestickEntryList.add(
                            BarEntry(
                                xIndex,
                                (minuteCandlestickChart.totalPrice / 100000000).toFloat()
                            )
                        )
                        // Keys are exact trade-time milliseconds, so an average price is only
                        // placed when its tradeDate matches a candle's time exactly. Two candles
                        // with the same time both add entries, but the later one wins in the
                        // table.
                        mappingTable[tradeDate.timeInMillis] = xIndex
                    }
                }
            // Only the two lists are set here; the consumer copies just these fields and ignores
            // the rest of this state.
            return RealtimeChartUiState(
                closePriceEntryList = closePriceEntryList,
                volumeBarEntryList = volumeCandlestickEntryList,
            ) to mappingTable
        }
        return RealtimeChartUiState() to emptyMap()
    }


    /**
     * 啟動即時 k 線圖 flow 接收
     *
     * @param realtimeChartRealtimeFlow 接收即更新 k 線圖的 flow
     */
    private fun launchCandlestickChartFlow(realtimeChartRealtimeFlow: SharedFlow<Pair<RealtimeChartUiState, Map<Long, Float>>>): Job {
        // This replaces any placeholder lists written by launchCommodityFlow with real candle
        // data, or with empty lists when openTime was null.
        return realtimeChartRealtimeFlow
            .onEach { (uiState, _) ->
                _uiState.update {
                    it.copy(
                        closePriceEntryList = uiState.closePriceEntryList,
                        volumeBarEntryList = uiState.volumeBarEntryList,
                    )
                }
            }
            .launchIn(indexRealtimeChartCoroutineScope)
    }

    /**
     * 取得一分即時均價資料
     *
     * @param commodityId 商品 id
     * @param mappingTable 時間 mapping x index ((milliseconds, x index))
     */
    private fun getAveragePriceRealtimeFlow(
        commodityId: String,
        mappingTable: Map</**milliseconds*/Long, /**xIndex*/Float>
    ): Flow<List<Entry>> {
        val request = GetIndexMinuteAveragePriceRealtimeUseCase.Request(
            commodityId,
            GetIndexMinuteAveragePriceRealtimeUseCase.Request.DataType.Today.Normal
        )
        // Each emission rebuilds the full average list. Entries are dropped when their time is not
        // in mappingTable or when averagePrice is null. For example, with table {t1→0f, t2→1f} and
        // averages at t1 and t3, only one entry, at x 0f, remains.
        return getMinuteAveragePriceRealtimeUseCase(request)
            .retryWithExponentialDelay(maxDelay = 64L, predicate = { _, _ -> true })
            .map { averagePriceList ->
                val averageEntryList = averagePriceList.indexMinuteAveragePrices.mapNotNull { averagePrice ->
                    val differenceMilliseconds = averagePrice.tradeDate.timeInMillis
                    val xIndex = mappingTable[differenceMilliseconds] ?: return@mapNotNull null
                    Entry(xIndex, averagePrice.averagePrice?.toFloat() ?: return@mapNotNull null)
                }
                averageEntryList
            }
    }

    /**
     * 啟動即時均價 flow 接收
     *
     * @param averagePriceFlow 均價 flow
     */
    private fun launchAveragePriceRealtimeFlow(averagePriceFlow: Flow<List<Entry>>): Job {
        // The catch comes before flowOn, so an error from the request or the mapping writes Error
        // and ends this chain. flowOn puts the flatMapLatest and the mapping work on the compute
        // dispatcher.
        return averagePriceFlow
            .catch { exception ->
                _uiState.update {
                    it.copy(
                        workingState = WorkingState.Error(exception)
                    )
                }
            }
            .flowOn(dispatcherProvider.compute())
            .onEach { entryList ->
                _uiState.update {
                    it.copy(
                        averagePriceEntryList = entryList
                    )
                }
            }
            .launchIn(indexRealtimeChartCoroutineScope)
    }


    /**
     * 即時圖表 點選 highlight
     */
    override fun onIndexRealtimeChartHighlight(highlightXIndex: Float?) {
        // Runs as a coroutine on the chart scope, so it does not block the caller. The result is
        // computed from the state current at update time.
        indexRealtimeChartCoroutineScope.launch {
            _uiState.update {
                if (highlightXIndex != null) {
                    // toInt truncates, so a highlight at 5.7f reads minute index 5. The raw Float
                    // is still stored as highlightXIndex.
                    val xIndex = highlightXIndex.toInt()
                    // Time label comes from xAxisLabelList at the same index and is null when the
                    // index is out of range, for example when it is negative or past the end.
                    val time = it.xAxisLabelList
                        .getOrNull(xIndex)
                        ?.timeInMillis
                        ?.let { Date(it).formatToString("HH:mm") }
                    // Matches on truncated x and takes the first entry at that minute. The average
                    // and volume lookups below follow the same rule.
                    val closePrice = it.closePriceEntryList
                        .firstOrNull { it.x.toInt() == xIndex }
                        ?.y
                    val averagePrice = it.averagePriceEntryList
                        .firstOrNull { it.x.toInt() == xIndex }
                        ?.y
                    val volume = it.volumeBarEntryList
                        .firstOrNull { it.x.toInt() == xIndex }
                        ?.y
                    val referencePrice = it.referencePrice
                    // Worked case: reference 100f and close 102f give a diff of 2f, and 2f / 100f
                    // * 100 gives a percent of 2f. If either price is missing, both values stay
                    // null.
                    val priceDiff = if (referencePrice != null && closePrice != null) {
                        closePrice - referencePrice
                    } else {
                        null
                    }
                    // A referencePrice of 0f makes this Float division produce Infinity or NaN
                    // rather than throwing.
                    val priceDiffPercent = if (referencePrice != null && priceDiff != null) {
                        (priceDiff / referencePrice) * 100
                    } else {
                        null
                    }
                    it.copy(
                        highlightXIndex = highlightXIndex,
                        highlightBoardTime = time,
                        highlightBoardClosePrice = closePrice,
                        highlightBoardAveragePrice = averagePrice,
                        highlightBoardVolume = volume,
                        highlightBoardPriceChanged = priceDiff,
                        highlightBoardPriceQuoteChanged = priceDiffPercent
                    )
                } else {
                    // A null index clears every highlight field together, hiding the board.
                    it.copy(
                        highlightXIndex = null,
                        highlightBoardTime = null,
                        highlightBoardClosePrice = null,
                        highlightBoardAveragePrice = null,
                        highlightBoardVolume = null,
                        highlightBoardPriceChanged = null,
                        highlightBoardPriceQuoteChanged = null,
                    )
                }
            }
        }
    }

    /**
     * 即時圖表 點選 零 / 縮放
     */
    override fun onIndexRealtimeChartClickPriceLimit(uiType: RealtimeChartUiType) {
        indexRealtimeChartCoroutineScope.launch {
            _uiState.update {
                // The result flips the uiType passed in, not the one held in state. Because this
                // `when` is used as an expression with no else, Normal and Max are the only values
                // it handles.
                val newUiType = when (uiType) {
                    RealtimeChartUiType.Normal -> RealtimeChartUiType.Max
                    RealtimeChartUiType.Max -> RealtimeChartUiType.Normal
                }
                it.copy(uiType = newUiType)
            }
        }
    }
}
