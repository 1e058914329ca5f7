/*
 * Turns three realtime streams (index quote, one-minute candlesticks and minute average prices)
 * into a single RealtimeChartUiState for the strategy style index chart, plus the crosshair and
 * height-toggle interactions. initStrategyStyleIndexRealtimeChart chains the streams. The quote is
 * shared with replay 1 and its openTime drives the candlestick stream. The candlestick output
 * carries both chart entries and a trade-time-to-x mapping table, and that table drives the
 * average price stream. Each stage writes only its own fields through update on one
 * MutableStateFlow. All collection runs in the injected closeable scope, and each init call
 * cancels the three jobs left by an earlier call before starting new ones.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.strategystyleindex

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.commodity.strategystyleindex.GetTargetStrategyStyleIndexCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.indexminuteaverageprice.GetStrategyStyleIndexMinuteAveragePriceRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetStrategyStyleIndexMinuteCandlestickChartRealtimeUseCase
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
import kotlinx.coroutines.flow.StateFlow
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
 * 主流風格型指數即時圖表 Model
 *
 * @property getCommodityRealtimeUseCase 取得商品即時報價的 use case
 * @property getMinuteCandlestickChartRealtimeUseCase 取得商品分鐘線的 use case
 * @property getMinuteAveragePriceRealtimeUseCase 取得商品分鐘均價的 use case
 * @property dispatcherProvider Dispatcher provider
 * @property strategyStyleIndexRealtimeChartCoroutineScope CoroutineScope
 */
class StrategyStyleIndexRealtimeChartModel(
    private val getCommodityRealtimeUseCase: GetTargetStrategyStyleIndexCommodityRealtimeUseCase,
    private val getMinuteCandlestickChartRealtimeUseCase: GetStrategyStyleIndexMinuteCandlestickChartRealtimeUseCase,
    private val getMinuteAveragePriceRealtimeUseCase: GetStrategyStyleIndexMinuteAveragePriceRealtimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    override val strategyStyleIndexRealtimeChartCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope()
) : StrategyStyleIndexRealtimeChartModelDelegate {

    /**
     * Every write uses update, an atomic compare-and-set, so the commodity, candlestick and
     * average price collectors can each merge their own fields without dropping fields another
     * collector set concurrently.
     */
    private val _uiState = MutableStateFlow(RealtimeChartUiState())
    override val strategyStyleIndexRealtimeChartUiState: StateFlow<RealtimeChartUiState> = _uiState.asStateFlow()

    /**
     * Kept so a second initStrategyStyleIndexRealtimeChart call, for example with another
     * commodityId, can cancel the previous collectors before starting new ones.
     */
    private var initialCommodityInfoJob: Job? = null
    private var candlestickChartRealtimeJob: Job? = null
    private var averagePriceRealtimeJob: Job? = null

    override fun initStrategyStyleIndexRealtimeChart(commodityId: String) {
        // 1. 取得 IndexCommodity
        initialCommodityInfoJob?.cancel()
        // The catch turns an upstream failure into WorkingState.Error, then lets the stream end.
        // With replay 1, both the UI collector and the candlestick stage receive the latest
        // commodity. WhileSubscribed keeps one upstream subscription active while either of them
        // collects.
        val commodityInfoFlow = getCommodityRealtimeFlow(commodityId = commodityId)
            .catch { throwable ->
                _uiState.update { it.copy(workingState = WorkingState.Error(throwable = throwable)) }
            }
            .shareIn(
                scope = strategyStyleIndexRealtimeChartCoroutineScope,
                started = SharingStarted.WhileSubscribed(),
                replay = 1
            )
        // Started before the candlestick chain, so reference price, axis labels and placeholder
        // entries can reach the state without waiting for minute data.
        initialCommodityInfoJob = launchCommodityFlow(commodityInfoFlow)

        // 2. 取得 MinuteCandlestickChart
        candlestickChartRealtimeJob?.cancel()
        // With flatMapLatest, every new quote emission cancels the running candlestick
        // subscription and opens one with the new openTime. All x positions therefore stay
        // relative to the latest opening time.
        val minuteCandlestickChartFlow = commodityInfoFlow
            .flatMapLatest { indexCommodity ->
                getCandlestickChartRealtimeAndMappingTableFlow(
                    commodityId = commodityId,
                    openTime = indexCommodity.openTime
                )
            }
            .catch { throwable ->
                _uiState.update { it.copy(workingState = WorkingState.Error(throwable = throwable)) }
            }
            .shareIn(
                scope = strategyStyleIndexRealtimeChartCoroutineScope,
                started = SharingStarted.WhileSubscribed(),
                replay = 1
            )
        // The candlestick flow is shared because two consumers need it: this collector writes the
        // entries, and the average price stage reads the mapping table.
        candlestickChartRealtimeJob = minuteCandlestickChartFlow.launchCandlestickChartFlow()

        // 3. 取得 MinuteAveragePrice
        averagePriceRealtimeJob?.cancel()
        // Only the mapping table is taken, so average points land on the same x values as the
        // candlesticks. Each candlestick emission restarts the average price subscription through
        // flatMapLatest.
        averagePriceRealtimeJob = minuteCandlestickChartFlow
            .flatMapLatest { (_, mappingTable) ->
                getAveragePriceRealtimeFlow(
                    commodityId = commodityId,
                    mappingTable = mappingTable
                )
            }
            .launchAveragePriceRealtimeFlow()
    }

    /**
     * 取得商品即時報價的 [Flow]
     *
     * @param commodityId 商品 ID
     * @return 目標商品即時報價的 [Flow]
     */
    private fun getCommodityRealtimeFlow(
        commodityId: String
    ): Flow<GetTargetStrategyStyleIndexCommodityRealtimeUseCase.Response.IndexCommodity> {
        // The request names a single id, and map picks that id's entry with first. If the response
        // lacks it, first throws NoSuchElementException. That happens downstream of the retry, so
        // it is not retried and reaches the catch in initStrategyStyleIndexRealtimeChart as an
        // error state.
        val request = GetTargetStrategyStyleIndexCommodityRealtimeUseCase.Request(commodityIds = listOf(commodityId))
        // The predicate accepts every cause, so no failure of the use case flow is excluded from
        // the retry, and the delay cap passed is 64L.
        return getCommodityRealtimeUseCase.invoke(request = request)
            .retryWithExponentialDelay(maxDelay = 64L, predicate = { _, _ -> true })
            .map { response ->
                response.commodities.values.first { it.commodityId == commodityId }
            }
    }

    /**
     * 啟動商品即時報價的 [Flow]
     *
     * @param commodityRealtimeFlow 商品即時報價的 [Flow]
     * @return 收集中的 [Job]
     */
    private fun launchCommodityFlow(
        commodityRealtimeFlow: SharedFlow<GetTargetStrategyStyleIndexCommodityRealtimeUseCase.Response.IndexCommodity>
    ): Job {
        // The map builds a partial RealtimeChartUiState only to carry three fields. flowOn moves
        // map and catch onto the compute dispatcher, while onEach runs in the model scope.
        return commodityRealtimeFlow
            .map { indexCommodity ->
                RealtimeChartUiState(
                    realtimeChartFullCount = indexCommodity.realtimeChartFullCount,
                    xAxisLabelList = indexCommodity.xAxisLabelList,
                    referencePrice = indexCommodity.referencePrice?.toFloat()
                )
            }
            .catch { throwable ->
                _uiState.update { it.copy(workingState = WorkingState.Error(throwable = throwable)) }
            }
            .flowOn(dispatcherProvider.compute())
            .onEach { commodityUiState ->
                _uiState.update { previous ->
                    previous.copy(
                        realtimeChartFullCount = commodityUiState.realtimeChartFullCount,
                        xAxisLabelList = commodityUiState.xAxisLabelList,
                        referencePrice = commodityUiState.referencePrice,
                        closePriceEntryList = previous.closePriceEntryList.ifEmpty { listOf(Entry(0f, commodityUiState.referencePrice ?: 0f)) },
                        volumeBarEntryList = previous.volumeBarEntryList.ifEmpty {
                            // ifEmpty adds placeholder entries at x = 0 only while the candlestick
                            // stage has written nothing. The close entry uses the reference price,
                            // or 0 when it is null, and the volume entry is zero. For example,
                            // reference 100.5 with empty lists gives closePriceEntryList [Entry(0,
                            // 100.5)]. Real entries, once present, are kept unchanged.
                            listOf(
                                BarEntry(
                                    /* x = */ 0f,
                                    /* y = */ 0f
                                )
                            )
                        }
                    )
                }
            }
            .launchIn(strategyStyleIndexRealtimeChartCoroutineScope)
    }

    /**
     * 取得商品即時分鐘線圖和映射表格的 [Flow]
     *
     * @param commodityId 商品 ID
     * @param openTime 開盤時間
     * @return 商品即時分鐘線圖和映射表格的 [Flow]
     */
    private fun getCandlestickChartRealtimeAndMappingTableFlow(commodityId: String, openTime: Calendar?): Flow<Pair<RealtimeChartUiState, Map<Long, Float>>> {
        // A one-minute interval matches the 60000 ms divisor used for x below, so consecutive bars
        // sit one x unit apart.
        val request = GetStrategyStyleIndexMinuteCandlestickChartRealtimeUseCase.Request(
            commodityId = commodityId,
            minuteInterval = 1,
            dataType = GetStrategyStyleIndexMinuteCandlestickChartRealtimeUseCase.Request.DataType.Today.Normal
        )
        return getMinuteCandlestickChartRealtimeUseCase
            .invoke(request = request)
            .retryWithExponentialDelay(maxDelay = 64L, predicate = { _, _ -> true })
            .map { minuteCandlestickCharts ->
                getClosePriceVolumeListAndMappingTable(
                    minuteCandlestickCharts = minuteCandlestickCharts.minuteCandlestickCharts,
                    openTime = openTime
                )
            }
    }

    /**
     * 由 [GetStrategyStyleIndexMinuteCandlestickChartRealtimeUseCase.Response.MinuteCandlestickChart] 組裝收盤價、成交量和映射表格
     *
     * @param minuteCandlestickCharts 商品分鐘線
     * @param openTime 開盤時間
     * @return 對應到 ui 需要的收盤價、成交量和映射表格
     */
    private fun getClosePriceVolumeListAndMappingTable(
        minuteCandlestickCharts: List<GetStrategyStyleIndexMinuteCandlestickChartRealtimeUseCase.Response.MinuteCandlestickChart>,
        openTime: Calendar?
    ): Pair<RealtimeChartUiState, Map<Long, Float>> {
        // All three are filled together in one pass, so every x in the mapping table has a
        // matching close and volume entry.
        val closePriceEntries = mutableListOf<Entry>()
        val volumeEntries = mutableListOf<BarEntry>()
        val mappingTable = mutableMapOf<Long, Float>()

        // Without openTime no x can be computed. The method then returns empty lists and an empty
        // table, which clears the chart entries and yields no average points.
        if (openTime != null) {
            val index = openTime.timeInMillis
            // sortedBy places null tradeDates first, and the let below skips them. The remaining
            // entries are appended in ascending time, so highlight lookups with firstOrNull find
            // the earliest bar for an x.
            minuteCandlestickCharts
                .sortedBy { it.tradeDate?.timeInMillis }
                .forEach { element ->
                    element.tradeDate?.timeInMillis?.let { tradeDate ->
                        // x 軸為距離開盤的分鐘數
                        val x = ((tradeDate - index) / 60000).toFloat()
                        // Example: openTime 09:00:00 and tradeDate 09:05:30 differ by 330000 ms.
                        // Long division by 60000 truncates that to 5, so x = 5f. Trades before
                        // openTime get negative x.
                        closePriceEntries.add(Entry(x, element.closePrice.toFloat()))
                        // The volume bar height is totalPrice reduced by the divisor before
                        // conversion to Float, and it is placed at the same x as the close entry.
                        volumeEntries.add(BarEntry(x, (element.totalPrice / 100000000).toFloat()))
                        // The key is the exact tradeDate in milliseconds. An average price point
                        // is plotted only when its tradeDate matches a candlestick's to the
                        // millisecond, and a duplicate tradeDate keeps the last x written.
                        mappingTable[tradeDate] = x
                    }
                }
            return RealtimeChartUiState(
                closePriceEntryList = closePriceEntries,
                volumeBarEntryList = volumeEntries
            ) to mappingTable
        }

        // An empty state is used so that launchCandlestickChartFlow writes empty lists, replacing
        // any placeholder. The next quote emission then restores the placeholder through ifEmpty.
        return RealtimeChartUiState() to emptyMap()
    }

    /**
     * 啟動商品即時分鐘線圖和映射表格的 [Flow]
     *
     * @receiver 商品分鐘線和商品均價映射表格的 [Flow]
     */
    private fun SharedFlow<Pair<RealtimeChartUiState, Map<Long, Float>>>.launchCandlestickChartFlow(): Job {
        // Only close and volume lists are replaced. Reference price, axis labels, average entries
        // and highlight fields set by other stages stay as they were.
        return this.onEach { (uiState, _) ->
            _uiState.update {
                it.copy(
                    closePriceEntryList = uiState.closePriceEntryList,
                    volumeBarEntryList = uiState.volumeBarEntryList
                )
            }
        }.launchIn(strategyStyleIndexRealtimeChartCoroutineScope)
    }

    /**
     * 取得商品即時均價的 [Flow]
     *
     * @param commodityId 商品 ID
     * @return 商品即時均價的 [Flow]
     */
    private fun getAveragePriceRealtimeFlow(commodityId: String, mappingTable: Map<Long, Float>): Flow<List<Entry>> {
        // The mappingTable parameter comes from the latest candlestick emission and decides the x
        // of each average point.
        val request = GetStrategyStyleIndexMinuteAveragePriceRealtimeUseCase.Request(
            commodityId = commodityId,
            dataType = GetStrategyStyleIndexMinuteAveragePriceRealtimeUseCase.Request.DataType.Today.Normal
        )
        // mapNotNull drops an average price whose tradeDate has no x in the table or whose
        // averagePrice is null. Early averages for minutes without candlesticks are therefore not
        // plotted.
        return getMinuteAveragePriceRealtimeUseCase
            .invoke(request = request)
            .retryWithExponentialDelay(maxDelay = 64L, predicate = { _, _ -> true })
            .map { averagePrices ->
                averagePrices.indexMinuteAveragePrices.mapNotNull { averagePrice ->
                    averagePrice.tradeDate.timeInMillis
                        .let { mappingTable[it] }
                        ?.let { x -> averagePrice.averagePrice?.let { Entry(x, it.toFloat()) } }
                }
            }
    }

    /**
     * 啟動商品即時均價的 [Flow]
     *
     * @receiver 商品即時均價的 [Flow]
     * @return 收集中的 [Job]
     */
    private fun Flow<List<Entry>>.launchAveragePriceRealtimeFlow(): Job {
        // The catch covers the whole chain after flatMapLatest, including failures from the
        // candlestick stage it was built on, and records them as WorkingState.Error.
        return this
            .catch { throwable ->
                _uiState.update { it.copy(workingState = WorkingState.Error(throwable = throwable)) }
            }
            .flowOn(dispatcherProvider.compute())
            .onEach { averagePriceEntries ->
                _uiState.update { it.copy(averagePriceEntryList = averagePriceEntries) }
            }
            .launchIn(strategyStyleIndexRealtimeChartCoroutineScope)
    }

    /**
     * 滑動【指數走勢圖】顯示十字資訊
     *
     * @param highlightXIndex 目前 highlight 的 x 軸，若 `null` 代表需要關閉 highlight
     */
    override fun onStrategyStyleIndexRealtimeChartHighlight(highlightXIndex: Float?) {
        // The board values are derived from whatever entries the stream collectors have merged
        // into the state so far.
        strategyStyleIndexRealtimeChartCoroutineScope.launch {
            _uiState.update { previous ->
                if (highlightXIndex == null) {
                    // A null index clears the crosshair and all six board fields together, so no
                    // stale value remains when the highlight ends.
                    previous.copy(
                        highlightXIndex = null,
                        highlightBoardTime = null,
                        highlightBoardClosePrice = null,
                        highlightBoardAveragePrice = null,
                        highlightBoardVolume = null,
                        highlightBoardPriceChanged = null,
                        highlightBoardPriceQuoteChanged = null
                    )
                } else {
                    // toInt truncates toward zero: a drag at x 12.7 reads label index 12 and
                    // matches entries whose x truncates to 12.
                    val xIndex = highlightXIndex.toInt()
                    // Labels are looked up by list position, while entries are matched by x value.
                    // getOrNull gives a null time for indices outside the label list, such as
                    // negative ones.
                    val time = previous.xAxisLabelList.getOrNull(xIndex)?.timeInMillis?.let {
                        val date = Date(it)
                        date.formatToString("HH:mm")
                    }
                    // Each lookup is a linear scan with firstOrNull and gives null when no entry
                    // exists at that minute, so the board shows a blank field instead of failing.
                    val closePrice = previous.closePriceEntryList.firstOrNull { xIndex == it.x.toInt() }?.y
                    val averagePrice = previous.averagePriceEntryList.firstOrNull { xIndex == it.x.toInt() }?.y
                    val matchVolume = previous.volumeBarEntryList.firstOrNull { xIndex == it.x.toInt() }?.y
                    val referencePrice = previous.referencePrice
                    // Example: close 105 and reference 100 give a change of 5. The percentage
                    // below is then 5 / 100 * 100 = 5.
                    val increaseDecreasePrice = if (referencePrice == null || closePrice == null) {
                        null
                    } else {
                        closePrice - referencePrice
                    }
                    // increaseDecreasePrice is null whenever closePrice is null, so a missing
                    // close leaves both the change and the percentage null.
                    val increaseDecreasePercentage = if (referencePrice == null || increaseDecreasePrice == null) {
                        null
                    } else {
                        increaseDecreasePrice / referencePrice * 100
                    }

                    // The untruncated highlightXIndex is stored, so the crosshair stays where the
                    // user dragged while the board shows values for the truncated minute.
                    previous.copy(
                        highlightXIndex = highlightXIndex,
                        highlightBoardTime = time,
                        highlightBoardClosePrice = closePrice,
                        highlightBoardAveragePrice = averagePrice,
                        highlightBoardVolume = matchVolume,
                        highlightBoardPriceChanged = increaseDecreasePrice,
                        highlightBoardPriceQuoteChanged = increaseDecreasePercentage
                    )
                }
            }
        }
    }

    /**
     * 點選【漲停】圖示收合/展開圖表的高度
     *
     * @param uiType 目前【指數走勢圖】的 [RealtimeChartUiType]
     */
    override fun onStrategyStyleIndexRealtimeChartClickPriceLimit(uiType: RealtimeChartUiType) {
        strategyStyleIndexRealtimeChartCoroutineScope.launch {
            _uiState.update { previous ->
                val nextUiType = when (uiType) {
                    RealtimeChartUiType.Normal -> RealtimeChartUiType.Max
                    RealtimeChartUiType.Max -> RealtimeChartUiType.Normal
                }
                previous.copy(uiType = nextUiType)
            }
        }
    }
}
