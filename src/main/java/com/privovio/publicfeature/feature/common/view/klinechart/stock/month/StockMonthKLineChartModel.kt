/*
 * Builds the monthly candlestick chart state for one commodity and keeps it in one StateFlow that
 * the chart view observes. initStockMonthKLineChart must run first: it fetches candlesticks
 * through the use case with retries, converts them on the compute dispatcher into candle entries,
 * date labels and moving-average lines, and starts a second collector that recomputes the Y-axis
 * bounds from the visible range. The remaining callbacks are driven by chart gestures; each
 * launches a coroutine in the shared scope and changes the state through update. The highlight
 * logic finds candles and MA points by x, which equals the candle's list index.
 */
package com.privovio.publicfeature.feature.common.view.klinechart.stock.month

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockMonthKLineChartUseCase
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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Implements the delegate with all chart state in one KLineChartUiState; every coroutine and
 * collector here is launched in the supplied or default scope.
 */
class StockMonthKLineChartModel(
    private val getStockMonthKLineChartUseCase: GetStockMonthKLineChartUseCase,
    private val getMAListUseCase: GetMAListUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    override val stockMonthKLineChartCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope(),
) : StockMonthKLineChartModelDelegate {

    /**
     * Every writer goes through update, which applies its lambda atomically, so callbacks running
     * at the same time keep each other's fields.
     */
    private val _uiState = MutableStateFlow(KLineChartUiState())
    override val stockMonthKLineChartUiState: StateFlow<KLineChartUiState> = _uiState.asStateFlow()

    /**
     * Collectors started by the latest init; they are cancelled before each new init so older
     * collectors stop writing into the same state.
     */
    private var kLineChartJob: Job? = null
    private var visibleYJob: Job? = null

    override fun initStockMonthKLineChart(
        commodityId: String,
        maCountList: List<Int>
    ) {
        // The MA periods are stored for the view, and isInitializedRange goes back to false until
        // onStockMonthKLineChartInitializedRange sets it with the first visible range.
        stockMonthKLineChartCoroutineScope.launch {
            _uiState.update {
                it.copy(
                    maCountList = maCountList
                )
            }
        }

        stockMonthKLineChartCoroutineScope.launch {
            _uiState.update {
                it.copy(
                    isInitializedRange = false
                )
            }
        }

        // The retry predicate allows another attempt only while the attempt count is below 5; once
        // retries stop, catch turns the failure into an Error state and the flow ends without
        // emitting. shareIn with WhileSubscribed stops the upstream when no collector remains, and
        // replay 1 hands the last response to a new collector.
        val klineChartFlow = getKLineChartFlow(commodityId)
            .retryWithExponentialDelay(
                predicate = { _, attempt ->
                    attempt < 5
                }
            )
            .catch { exception ->
                _uiState.update {
                    it.copy(
                        workingState = WorkingState.Error(exception)
                    )
                }
            }.shareIn(
                scope = stockMonthKLineChartCoroutineScope,
                started = SharingStarted.WhileSubscribed(),
                replay = 1
            )

        // Cancelling the old collector first means only the newest commodity's responses reach the
        // state.
        kLineChartJob?.cancel()
        kLineChartJob = klineChartFlow.launchKLineChartFlow(
            maCountList = maCountList
        )

        visibleYJob?.cancel()
        visibleYJob = stockMonthKLineChartUiState.launchVisibleYFlow()
    }

    private fun getKLineChartFlow(
        commodityId: String
    ): Flow<GetStockMonthKLineChartUseCase.Response> {
        val input = GetStockMonthKLineChartUseCase.Request(
            commodityId = commodityId
        )
        return getStockMonthKLineChartUseCase.invoke(request = input)
    }

    private fun SharedFlow<GetStockMonthKLineChartUseCase.Response>.launchKLineChartFlow(
        maCountList: List<Int>
    ) = this
        .onStart {
            // Loading is set when collection starts, before any response arrives.
            _uiState.update {
                it.copy(
                    workingState = WorkingState.Loading
                )
            }
        }
        .map { response ->
            response.candlesticks.getCandlesticksAndXLabels()
        }
        .map { newUiState ->
            newUiState.getMALists(
                maCountList = maCountList
            )
        }
        .flowOn(dispatcherProvider.compute())
        .onEach { newUiState ->
            _uiState.update {
                // Only fields derived from the response are replaced, so range, highlight and
                // gesture fields set by the callbacks survive a new response.
                it.copy(
                    workingState = WorkingState.Loaded,
                    candlesticks = newUiState.candlesticks,
                    maLists = newUiState.maLists,
                    xLabelList = newUiState.xLabelList,
                )
            }
        }
        .launchIn(scope = stockMonthKLineChartCoroutineScope)

    /**
     * Each candle gets x equal to its list index, e.g. the third candle has x 2; getMaxAndMin, the
     * MA offsets and the highlight lookup all rely on this.
     */
    private fun List<GetStockMonthKLineChartUseCase.Response.Candlestick>.getCandlesticksAndXLabels(): KLineChartUiState {
        val candlesticks: MutableList<CandleEntry> = mutableListOf()
        val xLabelList: MutableList<KLineChartXLabel> = mutableListOf()
        forEachIndexed { index, candlestick ->
            val x = index.toFloat()

            candlesticks.add(
                CandleEntry(
                    /* x = */ x,
                    /* shadowH = */ candlestick.highestPrice,
                    /* shadowL = */ candlestick.lowestPrice,
                    /* open = */ candlestick.openingPrice,
                    /* close = */ candlestick.closingPrice,
                    /* data = */ candlestick
                )
            )
            // The label pairs the same x with the candle date formatted as year/month/day.
            val xLabel = SimpleDateFormat(
                "yyyy/MM/dd",
                Locale.TAIWAN
            ).format(candlestick.date.timeInMillis)
            xLabelList.add(
                KLineChartXLabel(x, xLabel)
            )
        }
        return KLineChartUiState(
            candlesticks = candlesticks,
            xLabelList = xLabelList
        )
    }

    private suspend fun KLineChartUiState.getMALists(
        maCountList: List<Int>
    ): KLineChartUiState {
        // MA inputs are the closing prices in candle order, so a value's position in a returned
        // list maps back to a candle index.
        val closingPrices = candlesticks.map { candlestick -> candlestick.close }
        // One Entry list per requested period, in maCountList order. Each value is shifted by
        // count - 1: with count 5 the first returned value is plotted at x 4 and the third at x 6.
        val maLists = maCountList.map { count ->
            getMAListUseCase.invoke(
                GetMAListUseCase.Request(
                    count,
                    closingPrices
                )
            ).mapIndexed { index, maValue ->
                Entry(
                    /* x = */ (count - 1 + index).toFloat(),
                    /* y = */ maValue.toFloat()
                )
            }
        }
        return copy(
            maLists = maLists
        )
    }

    /**
     * Collects the whole UI state but reduces it to the four fields the bounds depend on, so
     * distinctUntilChanged skips highlight and gesture updates. A failure emits null to null,
     * clearing both bounds, and the flow then ends, so bounds are not recomputed until the next
     * init.
     */
    private fun Flow<KLineChartUiState>.launchVisibleYFlow() = this
        .map { uiState ->
            // 因為 Min / Max 只需要這幾個資料去進行變化，所以這邊只捕捉這幾個資料,
            // 做為後續 distinctUntilChanged 的條件
            KLineChartUiState(
                candlesticks = uiState.candlesticks,
                maLists = uiState.maLists,
                visibleStartIndex = uiState.visibleStartIndex,
                visibleEndIndex = uiState.visibleEndIndex
            )
        }
        .distinctUntilChanged()
        .map { newUiState ->
            newUiState.getMaxAndMin()
        }
        .catch { exception ->
            emit(null to null)
        }
        .flowOn(dispatcherProvider.compute())
        .onEach { (max, min) ->
            _uiState.update {
                it.copy(
                    visibleYMax = max,
                    visibleYMin = min
                )
            }
        }
        .launchIn(scope = stockMonthKLineChartCoroutineScope)

    /**
     * Takes the largest high and smallest low of the visible candles, and also every visible MA
     * value, as candidates for the Y bounds.
     */
    private fun KLineChartUiState.getMaxAndMin(): Pair<Float?, Float?> {
        // 從 Visible 開始到 Visible 結束的所有資料數據, 包括 K 線和 MA 數值
        val visibleStartInt = visibleStartIndex?.toInt() ?: 0
        // A missing index counts as 0, so with no range set only the candle at x 0 is considered.
        // toInt truncates toward zero: a range of 2.6 to 9.4 becomes indexes 2 through 9, both
        // ends included.
        val visibleEndInt = visibleEndIndex?.toInt() ?: 0
        val maxCandidates = mutableListOf<Float>()
        val minCandidates = mutableListOf<Float>()
        val filteredCandlesticks = candlesticks.filter { candlestick ->
            candlestick.x.toInt() in visibleStartInt..visibleEndInt
        }
        maxCandidates.addAll(filteredCandlesticks.map { it.high })
        minCandidates.addAll(filteredCandlesticks.map { it.low })
        maLists.forEach { maList ->
            val filteredMa = maList.filter { ma -> ma.x.toInt() in visibleStartInt..visibleEndInt }
                .map { it.y }
            maxCandidates.addAll(filteredMa)
            minCandidates.addAll(filteredMa)
        }
        // With no candidates, e.g. before data arrives, both bounds are null.
        val max = maxCandidates.maxOrNull()
        val min = minCandidates.minOrNull()
        return max to min
    }

    override fun onStockMonthKLineChartInitializedRange(
        visibleStartIndex: Float,
        visibleEndIndex: Float
    ) {
        // Marks the first range as set and stores it in the same update, so the bounds collector
        // sees both indexes together.
        stockMonthKLineChartCoroutineScope.launch {
            _uiState.update {
                it.copy(
                    isInitializedRange = true,
                    visibleStartIndex = visibleStartIndex,
                    visibleEndIndex = visibleEndIndex,
                )
            }
        }
    }

    override fun onStockMonthKLineChartHighlight(
        highlightXIndex: Float?
    ) {
        stockMonthKLineChartCoroutineScope.launch {
            _uiState.update {
                // A null index clears every highlight board field, and the MA list becomes empty.
                when (highlightXIndex) {
                    null -> {
                        it.copy(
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

                    else -> {
                        // The index is truncated and used as a list position, which matches
                        // because x equals index; an index outside the list gives null prices.
                        val candleEntry = it.candlesticks.getOrNull(highlightXIndex.toInt())
                        val candlestick =
                            candleEntry?.data as? GetStockMonthKLineChartUseCase.Response.Candlestick
                        // 每條 MA 線取選取點與前一點的數值
                        val highlightMaList = it.maLists.map { maList ->
                            KLineChartUiState.HighlightBoardMA(
                                maList.firstOrNull { ma ->
                                    ma.x == highlightXIndex
                                }?.y,
                                maList.firstOrNull { ma ->
                                    ma.x == highlightXIndex - 1
                                }?.y
                            )
                        }
                        // Each HighlightBoardMA holds the MA value at the selected x and at the x
                        // before it, found by exact float match; an index before a line's first
                        // point gives null.
                        it.copy(
                            highlightXIndex = highlightXIndex,
                            highlightBoardOpeningPrice = candleEntry?.open,
                            highlightBoardHighestPrice = candleEntry?.high,
                            highlightBoardLowestPrice = candleEntry?.low,
                            highlightBoardClosePrice = candleEntry?.close,
                            highlightBoardPriceChanged = candlestick?.priceChange?.toFloat(),
                            highlightBoardPriceQuoteChanged = candlestick?.priceChangePercentage?.toFloat(),
                            highlightBoardMAs = highlightMaList
                        )
                    }
                }
            }
        }
    }

    /**
     * A gesture start marks scrolling and hides the highlight line.
     */
    override fun onStockMonthKLineChartChartGestureStart() {
        stockMonthKLineChartCoroutineScope.launch {
            _uiState.update {
                it.copy(
                    isScrolling = true,
                    isHighlightLineVisible = false
                )
            }
        }
    }

    /**
     * A long press ends the scrolling state and leaves highlight visibility unchanged.
     */
    override fun onStockMonthKLineChartChartLongPressed() {
        stockMonthKLineChartCoroutineScope.launch {
            _uiState.update {
                it.copy(
                    isScrolling = false
                )
            }
        }
    }

    /**
     * Zooming stores the new range, which the bounds collector picks up; highlight visibility is
     * left unchanged.
     */
    override fun onStockMonthKLineChartChartScale(
        lowestVisibleX: Float,
        highestVisibleX: Float
    ) {
        stockMonthKLineChartCoroutineScope.launch {
            _uiState.update {
                it.copy(
                    visibleStartIndex = lowestVisibleX,
                    visibleEndIndex = highestVisibleX
                )
            }
        }
    }

    /**
     * A pan stores the range and shows the highlight line again, unless it is at either edge.
     */
    override fun onStockMonthKLineChartChartTranslate(
        lowestVisibleX: Float,
        highestVisibleX: Float
    ) {
        stockMonthKLineChartCoroutineScope.launch {
            _uiState.update {
                when {
                    // When the lowest visible x is exactly -0.5, or the highest equals the candle
                    // count minus 0.5, the state is returned unchanged; with 120 candles a highest
                    // of 119.5 changes neither the range nor the highlight line.
                    lowestVisibleX == -0.5f -> it
                    highestVisibleX == it.candlesticks.size - 0.5f -> it
                    else -> {
                        it.copy(
                            visibleStartIndex = lowestVisibleX,
                            visibleEndIndex = highestVisibleX,
                            isHighlightLineVisible = true
                        )
                    }
                }
            }
        }
    }
}
