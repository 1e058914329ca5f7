/*
 * Drives a stock intraday chart by chaining three realtime streams, commodity info, one-minute
 * candlesticks and minute average prices, and having each write its own fields into one
 * RealtimeChartUiState flow. The commodity stream is shared with replay 1, and each emission
 * restarts the candlestick stream with that commodity's openTime. The candlestick stream is also
 * shared, and the time-to-x mapping table it produces restarts the average-price stream so
 * averages line up on the same x axis. initStockRealtimeChart must run before any data appears;
 * calling it again cancels the previous collectors and resets the state. Highlight and price-limit
 * events only rewrite fields of the same state.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.stock

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.commodity.stock.GetStockCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.stock.data.StockCommodity
import com.privovio.publicfeature.domain.usecase.commodityminuteaverageprice.GetStockMinuteAveragePriceRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetStockMinuteCandlestickChartRealtimeUseCase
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
import kotlinx.coroutines.launch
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
import com.privovio.publicfeature.feature.common.view.realtimechart.toRealtimeChartUiState

/**
 * 股票即時走勢折線歷史 Model delegate
 *
 * @property getCommodityRealtimeUseCase 取得商品資料，包含昨收、昨量、BatchName、開盤時間即時更新
 * @property getMinuteCandlestickChartRealtimeUseCase 取得 1(分鐘) K線歷史資料，包含分線收盤價、分線交易量
 * @property getMinuteAveragePriceRealtimeUseCase 取得分線均價歷史資料
 * @property dispatcherProvider coroutine specific dispatcher
 * @property stockRealtimeChartCoroutineScope coroutine scope for UI
 */
class StockRealtimeChartModel(
    private val getCommodityRealtimeUseCase: GetStockCommodityRealtimeUseCase,
    private val getMinuteCandlestickChartRealtimeUseCase: GetStockMinuteCandlestickChartRealtimeUseCase,
    private val getMinuteAveragePriceRealtimeUseCase: GetStockMinuteAveragePriceRealtimeUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    override val stockRealtimeChartCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope(),
) : StockRealtimeChartModelDelegate {
    /**
     * Every collector and event handler writes through update with copy and touches only its own
     * fields, so the three pipelines never overwrite each other's data.
     */
    private val _uiState = MutableStateFlow(RealtimeChartUiState())
    override val stockRealtimeChartUiState: StateFlow<RealtimeChartUiState> =
        _uiState.asStateFlow()

    /**
     * 初始即時走勢折線商品基本資料 job
     */
    private var initialCommodityInfoJob: Job? = null

    /**
     * 即時走勢折線分 K線歷史資料 job
     */
    private var candlestickChartRealtimeJob: Job? = null

    /**
     * 即時走勢折線均價歷史資料 job
     */
    private var averagePriceRealtimeJob: Job? = null

    /**
     * Cancelling the three collector jobs leaves the shared flows with no subscribers, so
     * WhileSubscribed stops their upstreams. This happens before the reset so an old commodity's
     * pipeline cannot write stale data into the fresh state.
     */
    override fun initStockRealtimeChart(commodityId: String) {
        initialCommodityInfoJob?.cancel()
        candlestickChartRealtimeJob?.cancel()
        averagePriceRealtimeJob?.cancel()

        // 重置UI
        _uiState.value = RealtimeChartUiState()

        // 商品流程
        val commodityRealtimeFlow = getCommodityRealtimeFlow(commodityId = commodityId)
            .catch { error ->
                _uiState.update { oldState ->
                    oldState.copy(workingState = WorkingState.Error(error))
                }
            }
            .shareIn(
                scope = stockRealtimeChartCoroutineScope,
                started = SharingStarted.WhileSubscribed(),
                replay = 1
            )

        // The commodity shared flow has two subscribers: this collector and the candlestick
        // flatMapLatest below. replay = 1 gives whichever subscribes later the latest commodity
        // instead of waiting for the next update.
        initialCommodityInfoJob = launchCommodityFlow(commodityRealtimeFlow = commodityRealtimeFlow)

        // K線歷史流程
        val candlestickChartRealtimeFlow = commodityRealtimeFlow.flatMapLatest { commodity ->
            getCandlestickChartRealtimeAndMappingTableFlow(
                commodityId = commodityId,
                openTime = commodity.openTime
            )
        }.catch { error ->
            _uiState.update { oldState ->
                oldState.copy(workingState = WorkingState.Error(error))
            }
        }.shareIn(
            scope = stockRealtimeChartCoroutineScope,
            started = SharingStarted.WhileSubscribed(),
            replay = 1
        )

        // flatMapLatest cancels the running candlestick subscription on every commodity emission,
        // not only when openTime changes, because x positions are computed from openTime. The
        // catch before shareIn records failures in workingState so they do not reach the sharing
        // coroutine.
        candlestickChartRealtimeJob =
            launchCandlestickChartFlow(flow = candlestickChartRealtimeFlow)

        // 均價歷史流程
        val averagePriceRealtimeFlow = candlestickChartRealtimeFlow
            .flatMapLatest { pair ->
                getAveragePriceRealtimeFlow(
                    commodityId = commodityId,
                    mappingTable = pair.second
                )
            }

        // This flow is not shared and has no catch of its own; launchAveragePriceRealtimeFlow adds
        // both the error handling and the compute dispatcher.
        averagePriceRealtimeJob =
            launchAveragePriceRealtimeFlow(flow = averagePriceRealtimeFlow)
    }

    private fun getCommodityRealtimeFlow(commodityId: String): Flow<StockCommodity> {
        val request = GetStockCommodityRealtimeUseCase.Request(commodityIds = listOf(commodityId))

        // The predicate retries on every error. The map sits after the retry, so if the response
        // lacks this commodityId, first throws NoSuchElementException without a retry, and the
        // catch in initStockRealtimeChart records it.
        return getCommodityRealtimeUseCase(request = request)
            .retryWithExponentialDelay(maxDelay = 64L, predicate = { _, _ -> true })
            .map { response ->
                response.commodities.values.first { commodity -> commodity.commodityId == commodityId }
            }
    }

    private fun launchCommodityFlow(
        commodityRealtimeFlow: SharedFlow<StockCommodity>
    ): Job {
        // flowOn moves only the upstream map and catch onto the compute dispatcher; onEach and the
        // state update run in the chart scope. Because the shared upstream never completes,
        // collection ends only on cancellation or after the catch handles a mapping error.
        return commodityRealtimeFlow
            .map { commodity -> commodity.toRealtimeChartUiState() }
            .catch { exception ->
                _uiState.update { oldState ->
                    oldState.copy(workingState = WorkingState.Error(exception))
                }
            }
            .flowOn(context = dispatcherProvider.compute())
            .onEach { data ->
                _uiState.update { oldState ->
                    oldState.copy(
                        realtimeChartFullCount = data.realtimeChartFullCount,
                        xAxisLabelList = data.xAxisLabelList,
                        referencePrice = data.referencePrice,
                        closePriceEntryList = oldState.closePriceEntryList.ifEmpty {
                            // ifEmpty seeds a single point only while no candlestick data has
                            // arrived, so real data is never replaced. For example, with
                            // referencePrice 50.5 the seed is Entry(0, 50.5); with a null
                            // referencePrice it is Entry(0, 0).
                            listOf(Entry(0F, data.referencePrice ?: 0F))
                        },
                        volumeBarEntryList = oldState.volumeBarEntryList.ifEmpty {
                            listOf(BarEntry(0F, 0F))
                        },
                    )
                }
            }
            .launchIn(scope = stockRealtimeChartCoroutineScope)
    }

    /**
     * 取得分 K收盤 / 交易量 UI狀態，以及 K線時間對應X軸 mapping table
     *
     * @param commodityId 商品代碼
     * @param openTime 開盤時間
     */
    private fun getCandlestickChartRealtimeAndMappingTableFlow(
        commodityId: String,
        openTime: Calendar?,
    ): Flow<Pair<RealtimeChartUiState, Map<Long, Float>>> {
        // One-minute interval for today's normal session, so one x unit equals one minute from the
        // open.
        val request = GetStockMinuteCandlestickChartRealtimeUseCase.Request(
            commodityId = commodityId,
            minuteInterval = 1,
            dataType = GetStockMinuteCandlestickChartRealtimeUseCase.Request.DataType.Today.Normal
        )
        return getMinuteCandlestickChartRealtimeUseCase(
            request = request
        )
            .retryWithExponentialDelay(maxDelay = 64L, predicate = { _, _ -> true })
            .map { response ->
                getClosePriceVolumeListAndMappingTable(
                    minuteCandlestickCharts = response.minuteCandlestickCharts,
                    openTime = openTime
                )
            }
    }

    /**
     * 取得分線收盤價 和 交易量 List, 和 K線時間對應X軸 mapping table
     *
     * @param minuteCandlestickCharts K線歷史資料
     * @param openTime  開盤時間(時間以timeInMillis毫秒為單位)
     * @return Map<Long, Float> key: 原始資料 tradeDate.timeInMillis, value:
     * X軸 = Entry.x
     */
    private fun getClosePriceVolumeListAndMappingTable(
        minuteCandlestickCharts: List<GetStockMinuteCandlestickChartRealtimeUseCase.Response.MinuteCandlestickChart>,
        openTime: Calendar?
    ): Pair<RealtimeChartUiState, Map<Long, Float>> {
        // Without openTime no x position can be computed. Both entry lists come back empty, and
        // the empty mapping table makes every average-price lookup miss.
        return if (openTime != null) {
            val closePriceEntryList = mutableListOf<Entry>()
            val volumeBarEntryList = mutableListOf<BarEntry>()
            val mappingTable = mutableMapOf<Long, Float>()

            val openTimeInMillis = openTime.timeInMillis
            // Sorting adds entries in time order. Calendars that are null sort first and are then
            // skipped by the let below.
            minuteCandlestickCharts
                .sortedBy { chart -> chart.tradeDate }
                .forEach { chart ->
                    chart.tradeDate?.let { tradeDate ->
                        // x軸：距開盤的分鐘數
                        val tradeDateInMillis = tradeDate.timeInMillis
                        // Integer division truncates toward zero. With the open at 09:00:00 and a
                        // trade at 09:05:30, (330000 / 60000) = 5 gives x = 5F. Trades before the
                        // open get negative x, and two candles in the same minute share one x.
                        val xIndex = ((tradeDateInMillis - openTimeInMillis) / 60_000L)
                            .toFloat()
                        // 收盤價
                        val closePriceEntry = Entry(xIndex, chart.closePrice.toFloat())
                        closePriceEntryList.add(closePriceEntry)
                        // 交易量
                        volumeBarEntryList.add(BarEntry(xIndex, chart.intervalVolume.toFloat()))
                        // The key is the exact millisecond tradeDate, so an average price is
                        // plotted only when its tradeDate equals a candlestick's tradeDate to the
                        // millisecond.
                        mappingTable[tradeDateInMillis] = xIndex
                    }
                }

            // Only the two entry lists are filled; launchCandlestickChartFlow copies just those
            // and ignores the other default fields.
            return RealtimeChartUiState(
                closePriceEntryList = closePriceEntryList,
                volumeBarEntryList = volumeBarEntryList
            ) to mappingTable
        } else {
            RealtimeChartUiState() to emptyMap()
        }
    }

    /**
     * Replaces the seeded placeholder lists with real candlestick data and leaves commodity fields
     * and averages as they are. Errors are already caught upstream of shareIn.
     */
    private fun launchCandlestickChartFlow(flow: SharedFlow<Pair<RealtimeChartUiState, Map<Long, Float>>>): Job {
        return flow
            .onEach { pair ->
                _uiState.update { oldState ->
                    oldState.copy(
                        closePriceEntryList = pair.first.closePriceEntryList,
                        volumeBarEntryList = pair.first.volumeBarEntryList
                    )
                }
            }
            .launchIn(scope = stockRealtimeChartCoroutineScope)
    }

    /**
     * 取得分線走勢折線
     *
     * @param commodityId 商品代碼
     * @param mappingTable K線時間對應X軸 mapping table
     * @return 走勢折線，時間軸對到X軸才對的齊
     */
    private fun getAveragePriceRealtimeFlow(
        commodityId: String,
        mappingTable: Map<Long, Float>
    ): Flow<List<Entry>> {
        val request = GetStockMinuteAveragePriceRealtimeUseCase.Request(
            commodityId = commodityId,
            dataType = GetStockMinuteAveragePriceRealtimeUseCase.Request.DataType.Today.Normal
        )

        // Points whose tradeDate has no candlestick x, or whose averagePrice is null, are dropped.
        // For example, with mappingTable {T: 5F}, an average of 50.2 at T becomes Entry(5, 50.2),
        // and one at any other time is discarded.
        return getMinuteAveragePriceRealtimeUseCase(request = request)
            .retryWithExponentialDelay(maxDelay = 64L, predicate = { _, _ -> true })
            .map { response ->
                response.stockMinuteAveragePrices.mapNotNull { averagePrice ->
                    val xIndex = mappingTable[averagePrice.tradeDate.timeInMillis]
                        ?: return@mapNotNull null
                    Entry(xIndex, averagePrice.averagePrice?.toFloat() ?: return@mapNotNull null)
                }
            }
    }

    /**
     * flowOn puts the flatMapLatest, the request and the mapping on the compute dispatcher. Once
     * catch handles an error the flow completes, so averages keep their last values until
     * initStockRealtimeChart runs again.
     */
    private fun launchAveragePriceRealtimeFlow(flow: Flow<List<Entry>>): Job {
        return flow
            .catch { exception ->
                _uiState.update { oldState ->
                    oldState.copy(workingState = WorkingState.Error(exception))
                }
            }
            .flowOn(context = dispatcherProvider.compute())
            .onEach { averagePriceEntryList ->
                _uiState.update { oldState ->
                    oldState.copy(
                        averagePriceEntryList = averagePriceEntryList
                    )
                }
            }
            .launchIn(scope = stockRealtimeChartCoroutineScope)
    }

    /**
     * Launched in the chart scope so the update runs off the caller. A null index clears every
     * highlight-board field together.
     */
    override fun onStockRealtimeChartHighlight(highlightXIndex: Float?) {
        stockRealtimeChartCoroutineScope.launch {
            _uiState.update { oldState ->
                if (highlightXIndex != null) {
                    // The float x is truncated to an integer index and compared with each entry's
                    // truncated x, so 12.7 selects entries at x 12.x. firstOrNull picks the
                    // earliest entry when two candles share a minute.
                    val index = highlightXIndex.toInt()
                    // The label is looked up by list position rather than by x value; an
                    // out-of-range index yields a null time.
                    val time = oldState.xAxisLabelList.getOrNull(index = index)?.let { label ->
                        Date(label.timeInMillis).formatToString(transformFormat = "HH:mm")
                    }
                    val closePrice =
                        oldState.closePriceEntryList.firstOrNull { entry -> index == entry.x.toInt() }?.y
                    val averagePrice =
                        oldState.averagePriceEntryList.firstOrNull { entry -> index == entry.x.toInt() }?.y
                    val volume =
                        oldState.volumeBarEntryList.firstOrNull { barEntry -> index == barEntry.x.toInt() }?.y

                    // Both values are null when referencePrice or the close price is missing. With
                    // reference 50 and close 51, diff = 1 and diffPercent = 1 / 50 × 100 = 2.
                    val diff = oldState.referencePrice?.let { rp -> closePrice?.minus(rp) }
                    val diffPercent = oldState.referencePrice?.let { rp ->
                        diff?.div(rp)?.times(100)
                    }

                    oldState.copy(
                        highlightXIndex = highlightXIndex,
                        highlightBoardTime = time,
                        highlightBoardClosePrice = closePrice,
                        highlightBoardAveragePrice = averagePrice,
                        highlightBoardVolume = volume,
                        highlightBoardPriceChanged = diff,
                        highlightBoardPriceQuoteChanged = diffPercent
                    )
                } else {
                    oldState.copy(
                        highlightXIndex = null,
                        highlightBoardTime = null,
                        highlightBoardClosePrice = null,
                        highlightBoardAveragePrice = null,
                        highlightBoardVolume = null,
                        highlightBoardPriceChanged = null,
                        highlightBoardPriceQuoteChanged = null
                    )
                }
            }
        }
    }

    /**
     * The new type is the opposite of the argument passed in, not of oldState.uiType, so the
     * caller must pass the current type for this to toggle.
     */
    override fun onStockRealtimeChartClickPriceLimit(uiType: RealtimeChartUiType) {
        stockRealtimeChartCoroutineScope.launch {
            _uiState.update { oldState ->
                oldState.copy(
                    uiType = when (uiType) {
                        RealtimeChartUiType.Normal -> RealtimeChartUiType.Max
                        RealtimeChartUiType.Max -> RealtimeChartUiType.Normal
                    }
                )
            }
        }
    }
}
