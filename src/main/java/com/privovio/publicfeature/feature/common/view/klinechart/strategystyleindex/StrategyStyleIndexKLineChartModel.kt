/*
 * Builds and maintains the state for a commodity's candlestick chart. It turns use-case responses
 * into candle entries, date labels and moving-average lines, and keeps them with highlight,
 * gesture and visible-range data in one state flow. initStrategyStyleIndexKLineChart starts two
 * jobs: one collects a retried, shared upstream and maps each response on the compute dispatcher,
 * and the other watches the visible range and recomputes the y-axis bounds. Each chart callback
 * launches a coroutine in the same scope that copies the old state and changes only its own
 * fields, so writes from different callbacks don't overwrite each other's fields.
 */
package com.privovio.publicfeature.feature.common.view.klinechart.strategystyleindex

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.klinechart.GetStrategyStyleIndexKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.ma.GetMAListUseCase
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartXLabel
import com.privovio.publicfeature.utils.extension.retryWithExponentialDelay
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Every coroutine this model starts runs in the injected
 * strategyStyleIndexKLineChartCoroutineScope, which is also exposed through the delegate
 * interface.
 */
class StrategyStyleIndexKLineChartModel(
    private val getStrategyStyleIndexKLineChartUseCase: GetStrategyStyleIndexKLineChartUseCase,
    private val getMAListUseCase: GetMAListUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    override val strategyStyleIndexKLineChartCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope()
) : StrategyStyleIndexKLineChartModelDelegate {

    /**
     * This is the single writable state. All writes go through update or getAndUpdate, so a write
     * never reverts fields that another concurrent launch changed.
     */
    private val _uiState: MutableStateFlow<KLineChartUiState> = MutableStateFlow(KLineChartUiState())
    override val strategyStyleIndexKLineChartUiState: StateFlow<KLineChartUiState> =
        _uiState.asStateFlow()

    /**
     * These handles let a repeated init cancel the previous collectors. Otherwise the old
     * commodity's flows would keep writing into the same state.
     */
    private var kLineChartJob: Job? = null
    private var visibleYJob: Job? = null

    override fun initStrategyStyleIndexKLineChart(
        commodityId: String,
        maCountList: List<Int>
    ) {
        // Stores the moving-average periods so the state carries the counts that match the lines
        // that will be computed.
        strategyStyleIndexKLineChartCoroutineScope.launch {
            _uiState.update { oldState ->
                oldState.copy(
                    maCountList = maCountList
                )
            }
        }
        // Resets isInitializedRange so the chart can report a fresh starting range through
        // onStrategyStyleIndexKLineChartInitializedRange for the new data.
        strategyStyleIndexKLineChartCoroutineScope.launch {
            _uiState.update { oldState ->
                oldState.copy(
                    isInitializedRange = false
                )
            }
        }
        // The predicate retries every failure. Only errors that get past the retry reach catch,
        // which records them as WorkingState.Error. shareIn with WhileSubscribed runs the upstream
        // only while collected, and replay = 1 hands the latest response to a collector that
        // starts late.
        val stableKLineChartFlow = getKLineChartFlow(commodityId)
            .retryWithExponentialDelay(
                predicate = { _, _ -> true }
            )
            .catch { exception ->
                _uiState.update { oldState ->
                    oldState.copy(
                        workingState = WorkingState.Error(exception)
                    )
                }
            }
            .shareIn(
                scope = strategyStyleIndexKLineChartCoroutineScope,
                started = SharingStarted.WhileSubscribed(),
                replay = 1
            )
        // Cancels the old job before replacing it, so only one collector maps responses into the
        // state.
        kLineChartJob?.cancel()
        kLineChartJob = launchKLineChartFlow(
            sharedFlow = stableKLineChartFlow,
            maCountList = maCountList
        )
        visibleYJob?.cancel()
        // Watches the public state itself, so changes written by the scale, translate and range
        // callbacks feed the y-range computation.
        visibleYJob = launchVisibleYFlow(strategyStyleIndexKLineChartUiState)
    }

    private fun getKLineChartFlow(commodityId: String): Flow<GetStrategyStyleIndexKLineChartUseCase.Response> {
        val requestKLineChart = GetStrategyStyleIndexKLineChartUseCase.Request(
            commodityId = commodityId
        )
        return getStrategyStyleIndexKLineChartUseCase.invoke(requestKLineChart)
    }

    /**
     * flowOn applies to the operators before it, so onStart and the mapping run on the compute
     * dispatcher, while onEach writes from the scope's own context. Each emission replaces only
     * candlesticks, maLists and xLabelList and keeps the visible range and highlight fields.
     */
    private fun launchKLineChartFlow(
        sharedFlow: SharedFlow<GetStrategyStyleIndexKLineChartUseCase.Response>,
        maCountList: List<Int>
    ): Job {
        return sharedFlow
            .onStart {
                // Marks the state as Loading before the first response arrives.
                _uiState.update { oldState ->
                    oldState.copy(
                        workingState = WorkingState.Loading
                    )
                }
            }
            .map { response ->
                val uiState = getCandlesticksAndXLabels(response.candlesticks)
                val newUiState = getMALists(uiState, maCountList)
                newUiState
            }
            .flowOn(dispatcherProvider.compute())
            .onEach { newUiState ->
                _uiState.update { oldState ->
                    oldState.copy(
                        workingState = WorkingState.Loaded,
                        candlesticks = newUiState.candlesticks,
                        maLists = newUiState.maLists,
                        xLabelList = newUiState.xLabelList
                    )
                }
            }
            .launchIn(strategyStyleIndexKLineChartCoroutineScope)
    }

    /**
     * Each candle's x is its position in the list, so a highlighted x can later be used directly
     * as a list index. For example, the third candle gets x = 2 and a label at 2.0. The full
     * response candlestick is attached as the entry's data so the highlight board can read the
     * price change from it. All other fields of the returned state keep their defaults.
     */
    fun getCandlesticksAndXLabels(responseCandlesticks: List<GetStrategyStyleIndexKLineChartUseCase.Response.Candlestick>): KLineChartUiState {
        val candlesticks = arrayListOf<CandleEntry>()
        val xAxisLabels: MutableList<KLineChartXLabel> = arrayListOf()
        responseCandlesticks.forEachIndexed { index, candlestick ->
            val candlestickTemp = CandleEntry(
                index.toFloat(),
                candlestick.highestPrice,
                candlestick.lowestPrice,
                candlestick.openingPrice,
                candlestick.closingPrice,
                candlestick
            )
            candlesticks.add(candlestickTemp)
            // A new formatter is created for each candle. Dates are printed as yyyy/MM/dd in the
            // Locale.TAIWAN locale.
            val formatter = SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN)
            val xLabel = KLineChartXLabel(
                index = index.toFloat(),
                date = formatter.format(candlestick.date.timeInMillis)
            )
            xAxisLabels.add(xLabel)
        }
        return KLineChartUiState(
            candlesticks = candlesticks,
            xLabelList = xAxisLabels,
        )
    }

    /**
     * Asks the use case for one list per period in maCountList, using the candles' close prices.
     * An empty maCountList gives empty maLists.
     */
    suspend fun getMALists(
        newUiState: KLineChartUiState,
        maCountList: List<Int>
    ): KLineChartUiState {
        val closePrices = newUiState.candlesticks.map { candlestick ->
            candlestick.close
        }
        val maLists = maCountList.map { maDay ->
            //計算 MA value
            val request = GetMAListUseCase.Request(
                maCount = maDay,
                closePriceList = closePrices
            )
            val maList = getMAListUseCase.invoke(request)

            val entries = arrayListOf<Entry>()
            maList.forEachIndexed { index: Int, maValue: Float ->
                val entry = Entry((maDay - 1 + index).toFloat(), maValue)
                entries.add(entry)
            }
            entries
        }
        return newUiState.copy(
            maLists = maLists
        )
    }

    /**
     * Reduces each state to its start and end indices. distinctUntilChanged then recomputes bounds
     * only when the range moves. This matters because onEach writes back into the same state, and
     * without it each write would trigger another recompute.
     */
    private fun launchVisibleYFlow(visibleYFlow: Flow<KLineChartUiState>): Job {
        return visibleYFlow
            .map { newUiState ->
                return@map newUiState.visibleStartIndex to newUiState.visibleEndIndex
            }
            .distinctUntilChanged()
            .map {
                // Reads the current value instead of the emitted one, so the computation uses the
                // newest candles and MA lists.
                val newUiState = _uiState.value
                val maxAndMin = getMaxAndMin(newUiState)
                val yRange = maxAndMin.first to maxAndMin.second
                return@map yRange
            }
            .catch { }
            .flowOn(dispatcherProvider.compute())
            .onEach { (visibleHighestHigh, visibleLowestLow) ->
                _uiState.update { oldState ->
                    oldState.copy(
                        visibleYMax = visibleHighestHigh,
                        visibleYMin = visibleLowestLow
                    )
                }
            }
            .launchIn(strategyStyleIndexKLineChartCoroutineScope)
    }

    /**
     * 取得可視範圍內最大與最小值
     */
    fun getMaxAndMin(newUiState: KLineChartUiState): Pair<Float?, Float?> {
        // Null indices fall back to 0. Float-to-Int truncates toward zero, so 3.7 becomes 3 and
        // −0.5 becomes 0. When both indices are null, only x = 0 counts.
        val from = newUiState.visibleStartIndex?.toInt() ?: 0
        val to = newUiState.visibleEndIndex?.toInt() ?: 0
        val highList = arrayListOf<Float>()
        val lowList = arrayListOf<Float>()
        //可視範圍內的蠟燭資料
        val visibleCandlesticks = newUiState.candlesticks.filter { candlestick ->
            val index = candlestick.x.toInt()
            return@filter (from <= index && index <= to)
        }

        highList.addAll(visibleCandlesticks.map(CandleEntry::getHigh))
        lowList.addAll(visibleCandlesticks.map(CandleEntry::getLow))
        // Moving-average values count toward both the maximum and the minimum, so the y-range also
        // covers the MA lines inside the visible window.
        newUiState.maLists.forEach { entryList: List<Entry> ->
            val visibleEntryList = entryList.filter { entry ->
                val index = entry.x.toInt()
                return@filter (from <= index && index <= to)
            }
            val entryValueList = visibleEntryList.map(Entry::getY)
            highList.addAll(entryValueList)
            lowList.addAll(entryValueList)
        }
        // Both values are null when no candle or MA point falls in the range.
        val max = highList.maxOrNull()
        val min = lowList.minOrNull()
        return max to min
    }

    /**
     * Marks the range as initialized and stores the first visible indices. This change also
     * triggers the y-range watcher.
     */
    override fun onStrategyStyleIndexKLineChartInitializedRange(
        visibleStartIndex: Float,
        visibleEndIndex: Float
    ) {
        strategyStyleIndexKLineChartCoroutineScope.launch {
            _uiState.update { oldState ->
                oldState.copy(
                    isInitializedRange = true,
                    visibleStartIndex = visibleStartIndex,
                    visibleEndIndex = visibleEndIndex
                )
            }
        }
    }

    /**
     * The candle is looked up by list index, which matches its x. MA points are matched by exact x
     * because each list starts at maDay − 1. For example, with maDay 5 and a highlight at x = 4,
     * ma is the first value and yesterdayMA is null because no point exists at x = 3. A null index
     * clears every board field and empties highlightBoardMAs.
     */
    override fun onStrategyStyleIndexKLineChartHighlight(highlightXIndex: Float?) {
        strategyStyleIndexKLineChartCoroutineScope.launch {
            _uiState.getAndUpdate { oldState ->
                highlightXIndex
                    ?.let { highlightIndex ->
                        val entry = oldState.candlesticks.getOrNull(highlightIndex.toInt())
                        // The safe cast leaves the price-change fields null when the entry carries
                        // no candlestick data.
                        val candlestickData =
                            entry?.data as? GetStrategyStyleIndexKLineChartUseCase.Response.Candlestick

                        val maList = oldState.maLists.map { entries ->
                            val entryTemp = entries.firstOrNull { e ->
                                e.x == highlightIndex
                            }
                            val lastEntryTemp = entries.firstOrNull { e ->
                                e.x == highlightIndex.minus(1)
                            }
                            KLineChartUiState.HighlightBoardMA(
                                ma = entryTemp?.y,
                                yesterdayMA = lastEntryTemp?.y
                            )
                        }

                        oldState.copy(
                            highlightXIndex = highlightIndex,
                            highlightBoardOpeningPrice = entry?.open,
                            highlightBoardHighestPrice = entry?.high,
                            highlightBoardLowestPrice = entry?.low,
                            highlightBoardClosePrice = entry?.close,
                            highlightBoardPriceChanged = candlestickData?.priceChange?.toFloat(),
                            highlightBoardPriceQuoteChanged = candlestickData?.priceChangePercentage?.toFloat(),
                            highlightBoardMAs = maList
                        )
                    }
                    ?: oldState.copy(
                        highlightXIndex = null,
                        highlightBoardOpeningPrice = null,
                        highlightBoardHighestPrice = null,
                        highlightBoardLowestPrice = null,
                        highlightBoardClosePrice = null,
                        highlightBoardPriceChanged = null,
                        highlightBoardPriceQuoteChanged = null,
                        highlightBoardMAs = emptyList()
                    )
            }
        }
    }

    /**
     * When a gesture starts, the highlight line is hidden and the chart is marked as scrolling.
     */
    override fun onStrategyStyleIndexKLineChartChartGestureStart() {
        strategyStyleIndexKLineChartCoroutineScope.launch {
            _uiState.update { oldState ->
                oldState.copy(
                    isScrolling = true,
                    isHighlightLineVisible = false
                )
            }
        }
    }

    /**
     * A long press clears the scrolling flag and leaves highlight visibility as it is.
     */
    override fun onStrategyStyleIndexKLineChartChartLongPressed() {
        strategyStyleIndexKLineChartCoroutineScope.launch {
            _uiState.update { oldState ->
                oldState.copy(
                    isScrolling = false
                )
            }
        }
    }

    /**
     * Stores the new range after a zoom. The visible-range watcher then recomputes visibleYMax and
     * visibleYMin.
     */
    override fun onStrategyStyleIndexKLineChartChartScale(
        lowestVisibleX: Float,
        highestVisibleX: Float
    ) {
        strategyStyleIndexKLineChartCoroutineScope.launch {
            _uiState.update { oldState ->
                oldState.copy(
                    visibleStartIndex = lowestVisibleX,
                    visibleEndIndex = highestVisibleX
                )
            }
        }
    }

    /**
     * The update is skipped when the low edge equals −0.5 or the high edge equals the candle count
     * minus 0.5. With 100 candles, a highestVisibleX of 99.5 leaves the state unchanged. Neither
     * the range nor isHighlightLineVisible changes in that case.
     */
    override fun onStrategyStyleIndexKLineChartChartTranslate(
        lowestVisibleX: Float,
        highestVisibleX: Float
    ) {
        strategyStyleIndexKLineChartCoroutineScope.launch {
            _uiState.update { oldState ->
                if (
                    lowestVisibleX == -0.5F ||
                    highestVisibleX == oldState.candlesticks.size.toFloat() - 0.5F
                ) {
                    oldState
                } else {
                    // Otherwise the new range is stored and the highlight line is shown again
                    // after being hidden at gesture start.
                    oldState.copy(
                        visibleStartIndex = lowestVisibleX,
                        visibleEndIndex = highestVisibleX,
                        isHighlightLineVisible = true
                    )
                }
            }
        }
    }
}
