/*
 * Builds and keeps the day candlestick chart state for one commodity, published through a single
 * state flow. Use-case responses become candle entries, date labels and moving-average lines on
 * the compute dispatcher. A second pipeline watches that same state and recomputes the visible Y
 * maximum and minimum. Each chart callback launches a coroutine that applies a copy-based update
 * to the shared state. initStockDayKLineChart must run before the other calls; calling it again
 * cancels both pipelines it started earlier and starts new ones.
 */
package com.privovio.publicfeature.feature.common.view.klinechart.stock.day

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase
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
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Both pipelines and every callback update are launched in the injected scope, so they all share
 * that scope's lifetime.
 */
class StockDayKLineChartModel(
    private val getStockDayKLineChartUseCase: GetStockDayKLineChartUseCase,
    private val getMAListUseCase: GetMAListUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    override val stockDayKLineChartCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope(),
) : StockDayKLineChartModelDelegate {

    /**
     * Every write goes through update with a copy, so updates from different launched coroutines
     * change only their own fields and keep the rest of the latest state.
     */
    private val _uiState = MutableStateFlow(KLineChartUiState())
    /**
     * Kept so that a later init can cancel the previous pipelines; both jobs stay null until the
     * first init.
     */
    private var kLineChartJob: Job? = null
    private var visibleYJob: Job? = null
    override val stockDayKLineChartUiState: StateFlow<KLineChartUiState> =
        _uiState.asStateFlow()

    /**
     * maCountList is stored in state and also reused to build the MA lines from every response of
     * this commodity.
     */
    override fun initStockDayKLineChart(commodityId: String, maCountList: List<Int>) {
        // Cancelling first stops a previous commodity's pipelines from writing into state after
        // the new ones start.
        kLineChartJob?.cancel()
        visibleYJob?.cancel()
        stockDayKLineChartCoroutineScope.launch {
            _uiState.update {
                it.copy(
                    maCountList = maCountList
                )
            }
        }
        // Setting isInitializedRange to false marks that the new data still needs its visible
        // range reported through onStockDayKLineChartInitializedRange.
        stockDayKLineChartCoroutineScope.launch {
            _uiState.update {
                it.copy(
                    isInitializedRange = false
                )
            }
        }
        // The predicate lets the upstream be retried while retryCount is below 5. A remaining
        // error becomes an Error working state instead of reaching the collector. shareIn with
        // replay 1 and WhileSubscribed starts the upstream when launchKLineChartFlow subscribes,
        // and it hands the latest response to any later subscriber.
        val stockDayKLineChartSharedFlow = getKLineChartFlow(commodityId)
            .retryWithExponentialDelay(
                predicate = { _, retryCount ->
                    retryCount < 5
                }
            )
            .catch { error ->
                _uiState.update {
                    it.copy(
                        workingState = WorkingState.Error(error)
                    )
                }
            }
            .shareIn(
                scope = stockDayKLineChartCoroutineScope,
                started = SharingStarted.WhileSubscribed(),
                replay = 1
            )
        kLineChartJob = stockDayKLineChartSharedFlow
            .launchKLineChartFlow(
                maCountList = maCountList
            )
        // Collects this model's own state, so it reacts to the candles and MA lines written by the
        // first pipeline and to range changes from the callbacks.
        visibleYJob = stockDayKLineChartUiState.launchVisibleYFlow()
    }

    /**
     * Wraps the commodity id into a use-case request; loading starts only when the returned flow
     * is collected.
     */
    private fun getKLineChartFlow(commodityId: String): Flow<GetStockDayKLineChartUseCase.Response> {
        val request = GetStockDayKLineChartUseCase.Request(
            commodityId = commodityId
        )
        return getStockDayKLineChartUseCase(request)
    }

    /**
     * onStart sets Loading before the first response arrives. Both conversions run on the compute
     * dispatcher. The final update writes Loaded together with the candles, MA lines and labels,
     * so the view never sees Loaded with stale data from this pipeline.
     */
    private fun SharedFlow<GetStockDayKLineChartUseCase.Response>.launchKLineChartFlow(
        maCountList: List<Int>,
    ): Job {
        return this
            .onStart {
                _uiState.update {
                    it.copy(workingState = WorkingState.Loading)
                }
            }
            .map { response ->
                getCandlesticksAndXLabels(response.candlesticks)
            }
            .map { stockDayKlineEntryList ->
                getMALists(stockDayKlineEntryList, maCountList)
            }
            .flowOn(dispatcherProvider.compute())
            .onEach { stockDayKLineData ->
                _uiState.update {
                    it.copy(
                        workingState = WorkingState.Loaded,
                        candlesticks = stockDayKLineData.candlesticks,
                        maLists = stockDayKLineData.maLists,
                        xLabelList = stockDayKLineData.xLabelList,
                    )
                }
            }
            .launchIn(stockDayKLineChartCoroutineScope)
    }

    /**
     * Returns a partial state that holds only candles and labels; its other fields keep their
     * defaults until the later steps copy it.
     */
    fun getCandlesticksAndXLabels(
        responseCandlesticks: List<GetStockDayKLineChartUseCase.Response.Candlestick>
    ): KLineChartUiState {
        val candlesticks = mutableListOf<CandleEntry>()
        val xLabelList = mutableListOf<KLineChartXLabel>()
        responseCandlesticks
            .forEachIndexed { index, candlestick ->
                val x = index.toFloat()
                val high = candlestick.highestPrice
                val low = candlestick.lowestPrice
                val open = candlestick.openingPrice
                val close = candlestick.closingPrice
                // The raw response candlestick is kept as the entry data so that
                // onStockDayKLineChartHighlight can read its price change fields later.
                val candleEntry = CandleEntry(
                    /* x = */ x,
                    /* shadowH = */ high,
                    /* shadowL = */ low,
                    /* open = */ open,
                    /* close = */ close,
                    /* data = */ candlestick,
                )
                candlesticks.add(candleEntry)
                // The label uses the same x as its candle, which is how labels and candles line up
                // on the axis.
                val formattedDate =
                    SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN).format(candlestick.date.timeInMillis)
                val xLabel = KLineChartXLabel(
                    index = x,
                    date = formattedDate,
                )
                xLabelList.add(xLabel)
            }
        return KLineChartUiState(
            candlesticks = candlesticks,
            xLabelList = xLabelList,
        )
    }

    /**
     * For each period, the MA use case receives the close prices of all candles, and each list
     * becomes its own chart line in the same order as maCountList.
     */
    suspend fun getMALists(
        newUiState: KLineChartUiState,
        maCountList: List<Int>,
    ): KLineChartUiState {
        val fullClosePrices = newUiState.candlesticks
            .map { candleEntry ->
                candleEntry.close
            }
        val maLists = maCountList.map { maCount ->
            val maRequest = GetMAListUseCase.Request(
                maCount = maCount,
                closePriceList = fullClosePrices,
            )
            val maList = getMAListUseCase(maRequest)
            // The i-th MA value is placed at x = maCount - 1 + i, which aligns it with the last
            // candle of its window. For example, with maCount 5 the first value sits at x 4, the
            // fifth candle.
            val entryList = maList
                .mapIndexed { index, ma ->
                    Entry(
                        (maCount - 1 + index).toFloat(),
                        ma.toFloat(),
                    )
                }
            entryList
        }
        return newUiState.copy(
            maLists = maLists
        )
    }

    /**
     * Projecting onto only the candles, MA lines and visible indices means that highlight, scroll
     * and visibleY changes do not pass distinctUntilChanged. This also keeps this pipeline's own
     * write of visibleYMax and visibleYMin from triggering it again.
     */
    private fun Flow<KLineChartUiState>.launchVisibleYFlow(): Job {
        return this
            .map { newUiState ->
                KLineChartUiState(
                    candlesticks = newUiState.candlesticks,
                    maLists = newUiState.maLists,
                    visibleStartIndex = newUiState.visibleStartIndex,
                    visibleEndIndex = newUiState.visibleEndIndex,
                )
            }
            .distinctUntilChanged()
            .map { newUiState ->
                getMaxAndMin(newUiState)
            }
            .catch {
                // On any error in the projection or the calculation, both visible bounds are set
                // to null.
                emit(null to null)
            }
            .flowOn(dispatcherProvider.compute())
            .onEach { (maxY, minY) ->
                _uiState.update {
                    it.copy(
                        visibleYMax = maxY,
                        visibleYMin = minY
                    )
                }
            }
            .launchIn(stockDayKLineChartCoroutineScope)
    }

    /**
     * Missing indices default to 0, so before a range is reported only the entries at x 0 count.
     * Entry x values and bounds are truncated by toInt and the range is inclusive. For example,
     * start 2.4 and end 5.6 select x 2 through 5.
     */
    fun getMaxAndMin(
        newUiState: KLineChartUiState,
    ): Pair<Float?, Float?> {
        val visibleStartIndex = newUiState.visibleStartIndex?.toInt() ?: 0
        val visibleEndIndex = newUiState.visibleEndIndex?.toInt() ?: 0
        val maxYList = mutableListOf<Float>()
        val minYList = mutableListOf<Float>()
        newUiState.candlesticks
            .filter { it.x.toInt() in visibleStartIndex..visibleEndIndex }
            .apply {
                maxYList.addAll(this.map { it.high })
                minYList.addAll(this.map { it.low })
            }
        // MA values in range count toward both the maximum and the minimum, so a line above or
        // below the candles widens the bounds.
        newUiState.maLists
            .forEach { entries ->
                entries
                    .filter { it.x.toInt() in visibleStartIndex..visibleEndIndex }
                    .map { it.y }
                    .apply {
                        maxYList.addAll(this)
                        minYList.addAll(this)
                    }
            }
        // With nothing in range, both lists are empty and the result is null to null.
        val maxY = maxYList.maxOrNull()
        val minY = minYList.minOrNull()
        return maxY to minY
    }

    /**
     * Reporting the range sets the indices that the visible Y pipeline projects, so the bounds are
     * recomputed once the view has laid out.
     */
    override fun onStockDayKLineChartInitializedRange(visibleStartIndex: Float, visibleEndIndex: Float) {
        stockDayKLineChartCoroutineScope.launch {
            _uiState.update {
                it.copy(
                    isInitializedRange = true,
                    visibleStartIndex = visibleStartIndex,
                    visibleEndIndex = visibleEndIndex,
                )
            }
        }
    }

    override fun onStockDayKLineChartHighlight(highlightXIndex: Float?) {
        stockDayKLineChartCoroutineScope.launch {
            _uiState.update { oldState ->
                if (highlightXIndex == null) {
                    oldState.copy(
                        highlightXIndex = null,
                        highlightBoardOpeningPrice = null,
                        highlightBoardHighestPrice = null,
                        highlightBoardLowestPrice = null,
                        highlightBoardClosePrice = null,
                        highlightBoardPriceChanged = null,
                        highlightBoardPriceQuoteChanged = null,
                        highlightBoardMAs = emptyList(),
                    )
                } else {
                    // The index is truncated for the candle lookup, and getOrNull gives null
                    // outside the list, which leaves the price fields null.
                    val highlightedCandlestick = oldState.candlesticks.getOrNull(highlightXIndex.toInt())
                    val response = highlightedCandlestick?.data as? GetStockDayKLineChartUseCase.Response.Candlestick
                    val highlightBoardMAs = oldState.maLists
                        .map { entries ->
                            val highlightEntry = entries.find { it.x == highlightXIndex }
                            val previousHighlightEntry = entries.find { it.x == (highlightXIndex - 1) }
                            KLineChartUiState.HighlightBoardMA(
                                ma = highlightEntry?.y,
                                yesterdayMA = previousHighlightEntry?.y
                            )
                        }
                    oldState.copy(
                        highlightXIndex = highlightXIndex,
                        highlightBoardOpeningPrice = highlightedCandlestick?.open,
                        highlightBoardHighestPrice = highlightedCandlestick?.high,
                        highlightBoardLowestPrice = highlightedCandlestick?.low,
                        highlightBoardClosePrice = highlightedCandlestick?.close,
                        highlightBoardPriceChanged = response?.priceChange?.toFloat(),
                        highlightBoardPriceQuoteChanged = response?.priceChangePercentage?.toFloat(),
                        highlightBoardMAs = highlightBoardMAs,
                    )
                }
            }
        }
    }

    /**
     * Starting a gesture marks the chart as scrolling and hides the highlight line until a
     * translate shows it again.
     */
    override fun onStockDayKLineChartChartGestureStart() {
        stockDayKLineChartCoroutineScope.launch {
            _uiState.update {
                it.copy(
                    isScrolling = true,
                    isHighlightLineVisible = false,
                )
            }
        }
    }

    /**
     * A long press clears only the scrolling flag; the visibility of the highlight line stays as
     * it was.
     */
    override fun onStockDayKLineChartChartLongPressed() {
        stockDayKLineChartCoroutineScope.launch {
            _uiState.update {
                it.copy(
                    isScrolling = false,
                )
            }
        }
    }

    /**
     * Scaling updates the range without the edge check that translation applies.
     */
    override fun onStockDayKLineChartChartScale(lowestVisibleX: Float, highestVisibleX: Float) {
        stockDayKLineChartCoroutineScope.launch {
            _uiState.update {
                it.copy(
                    visibleStartIndex = lowestVisibleX,
                    visibleEndIndex = highestVisibleX,
                )
            }
        }
    }

    override fun onStockDayKLineChartChartTranslate(lowestVisibleX: Float, highestVisibleX: Float) {
        stockDayKLineChartCoroutineScope.launch {
            // With 100 candles the edge values are -0.5 and 99.5. A range that hits either edge
            // leaves the whole state unchanged, including the highlight line visibility.
            _uiState.update { oldState ->
                // Ranges touching either edge of the candlestick data are ignored
                if (lowestVisibleX != -0.5f && highestVisibleX != oldState.candlesticks.size - 0.5f) {
                    oldState.copy(
                        visibleStartIndex = lowestVisibleX,
                        visibleEndIndex = highestVisibleX,
                        isHighlightLineVisible = true,
                    )
                } else {
                    oldState
                }
            }
        }
    }

}
