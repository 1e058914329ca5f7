/*
 * Turns weekly candlestick data for one commodity into chart UI state and keeps that state in step
 * with the user's chart gestures. initStockWeekKLineChart starts the work. It fetches the candles
 * with retries, converts them on the compute dispatcher into candle entries, date labels and
 * moving-average lines, and writes them into one MutableStateFlow. A second collector watches that
 * same state and recomputes the visible Y max and min whenever the candles, MA lines or visible
 * range change. Each gesture callback launches a coroutine on the shared closeable scope that
 * updates the state, so the callback returns before the change is applied.
 */
package com.privovio.publicfeature.feature.common.view.klinechart.stock.week

import androidx.annotation.VisibleForTesting
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockWeekKLineChartUseCase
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

class StockWeekKLineChartModel(
    private val getStockWeekKLineChartUseCase: GetStockWeekKLineChartUseCase,
    private val getMAListUseCase: GetMAListUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    override val stockWeekKLineChartCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope()
) : StockWeekKLineChartModelDelegate {

    /**
     * The only writable copy of the chart state; every collector and callback changes it through
     * update, which applies each change atomically to the latest value.
     */
    private val _uiState = MutableStateFlow(KLineChartUiState())
    override val stockWeekKLineChartUiState: StateFlow<KLineChartUiState> = _uiState.asStateFlow()

    /**
     * Handles of the two running collectors, kept so that a second init cancels the previous
     * collectors instead of adding more writers to the same state.
     */
    private var kLineChartJob: Job? = null
    private var visibleYJob: Job? = null

    override fun initStockWeekKLineChart(
        commodityId: String,
        maCountList: List<Int>
    ) {
        // Both resets are launched rather than applied in place, so the state has not necessarily
        // changed yet when this method returns.
        stockWeekKLineChartCoroutineScope.launch {
            _uiState.update {
                it.copy(maCountList = maCountList)
            }
        }
        // 每次重新 init 時都重設 chart 的 initialized flag
        stockWeekKLineChartCoroutineScope.launch {
            _uiState.update {
                it.copy(isInitializedRange = false)
            }
        }
        // Retrying continues only while the attempt number passed in by the extension is below 5.
        // An error that remains after that reaches catch, which sets the Error state and emits
        // nothing. shareIn with WhileSubscribed starts the request only when launchKLineChartFlow
        // subscribes, and replay 1 keeps the latest response for a later subscriber.
        val kLineChartResponseFlow = getKLineChartFlow(commodityId = commodityId)
            .retryWithExponentialDelay(
                predicate = { _, attempt ->
                    attempt < 5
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
                scope = stockWeekKLineChartCoroutineScope,
                started = SharingStarted.WhileSubscribed(),
                replay = 1
            )
        // Cancelling the old collector before starting the new one leaves the old shared flow with
        // no subscriber, so its upstream request stops.
        kLineChartJob?.cancel()
        kLineChartJob = launchKLineChartFlow(
            sharedFlow = kLineChartResponseFlow,
            maCountList = maCountList
        )
        visibleYJob?.cancel()
        // The visible-Y collector reads the same state it later writes, so it has to run for as
        // long as the chart does.
        visibleYJob = launchVisibleYFlow(stockWeekKLineChartUiState)
    }

    private fun getKLineChartFlow(
        commodityId: String
    ): Flow<GetStockWeekKLineChartUseCase.Response> {
        val request = GetStockWeekKLineChartUseCase.Request(
            commodityId = commodityId
        )
        // Returns the use case's flow unchanged; collecting it is left to the sharing set up in
        // init.
        return getStockWeekKLineChartUseCase(
            request = request
        )
    }

    private fun launchKLineChartFlow(
        sharedFlow: SharedFlow<GetStockWeekKLineChartUseCase.Response>,
        maCountList: List<Int>
    ): Job {
        // onStart sets Loading when this collector subscribes, before any response arrives. flowOn
        // moves the two conversion steps above it onto the compute dispatcher, while the final
        // state write in onEach stays on the scope's own dispatcher.
        return sharedFlow
            .onStart {
                _uiState.update {
                    it.copy(
                        workingState = WorkingState.Loading
                    )
                }
            }
            .map { response ->
                getCandlesticksAndXLabels(
                    responseCandlesticks = response.candlesticks
                )
            }
            .map { newUiState ->
                getMALists(
                    newUiState = newUiState,
                    maCountList = maCountList
                )
            }
            .flowOn(dispatcherProvider.compute())
            .onEach { newUiState ->
                _uiState.update {
                    // Only the data fields are replaced, so the visible range, highlight and
                    // scrolling flags set by gestures survive a reload.
                    it.copy(
                        workingState = WorkingState.Loaded,
                        candlesticks = newUiState.candlesticks,
                        maLists = newUiState.maLists,
                        xLabelList = newUiState.xLabelList
                    )
                }
            }
            .launchIn(stockWeekKLineChartCoroutineScope)
    }

    @VisibleForTesting
    fun getCandlesticksAndXLabels(
        responseCandlesticks: List<GetStockWeekKLineChartUseCase.Response.Candlestick>
    ): KLineChartUiState {
        // Builds one candle and one label per response item with x equal to its list index, so
        // candle x values are 0, 1, 2 and so on. The highlight and visible-range code relies on x
        // matching the list position.
        val candleEntryList = ArrayList<CandleEntry>()
        val xLabelList = ArrayList<KLineChartXLabel>()
        responseCandlesticks.forEachIndexed { index, candlestick ->
            val x = index.toFloat()
            val high = candlestick.highestPrice
            val low = candlestick.lowestPrice
            val open = candlestick.openingPrice
            val close = candlestick.closingPrice
            // The source candlestick is attached as the entry's data so the highlight board can
            // read its price change fields later.
            candleEntryList.add(
                CandleEntry(
                    x,
                    high,
                    low,
                    open,
                    close,
                    candlestick
                )
            )
            // Labels use the fixed yyyy/MM/dd pattern, so a candle dated the 3rd of March 2023
            // gets "2023/03/03" at the same x as its candle.
            val xLabel = SimpleDateFormat(
                "yyyy/MM/dd",
                Locale.TAIWAN
            ).format(candlestick.date.timeInMillis)
            xLabelList.add(
                KLineChartXLabel(
                    x,
                    xLabel
                )
            )
        }
        // The returned state holds only candles and labels; MA lines are added in the next step of
        // the flow.
        return KLineChartUiState(
            candlesticks = candleEntryList,
            xLabelList = xLabelList
        )
    }

    @VisibleForTesting
    suspend fun getMALists(
        newUiState: KLineChartUiState,
        maCountList: List<Int>
    ): KLineChartUiState {
        // Closing prices are taken in candle order, so each MA series lines up with the candle
        // indexes.
        val closePriceList = newUiState.candlesticks.map { it.close }
        val maLists = maCountList.map { maCount ->
            val request = GetMAListUseCase.Request(
                maCount = maCount,
                closePriceList = closePriceList
            )
            // Each MA point at position index is placed at x = maCount - 1 + index. For a 5-week
            // MA the points sit at x 4, 5, 6 and so on, under the candles they end on. The lists
            // come out in the same order as maCountList.
            getMAListUseCase(
                request = request
            ).mapIndexed { index, ma ->
                Entry((maCount - 1 + index).toFloat(), ma.toFloat())
            }
        }
        return newUiState.copy(maLists = maLists)
    }

    private fun launchVisibleYFlow(
        uiStateFlow: Flow<KLineChartUiState>
    ): Job {
        // The projection and distinctUntilChanged stop a feedback loop. Writing visibleYMax and
        // visibleYMin changes the full state, but the projected fields stay equal, so no second
        // computation is triggered.
        return uiStateFlow
            .map { state ->
                // 只保留計算需要的欄位
                KLineChartUiState(
                    candlesticks = state.candlesticks,
                    maLists = state.maLists,
                    visibleStartIndex = state.visibleStartIndex,
                    visibleEndIndex = state.visibleEndIndex
                )
            }
            .distinctUntilChanged()
            .map { newUiState ->
                // 取可見範圍內的最大最小值
                getMaxAndMin(newUiState)
            }
            .catch {
                // 計算有任何error 回傳null不做處理
                emit(null to null)
            }
            .flowOn(dispatcherProvider.compute())
            .onEach { (visibleMaxY, visibleMinY) ->
                _uiState.update {
                    // A null pair from catch clears both bounds. After catch the upstream has
                    // ended, so this collector stops updating.
                    it.copy(
                        visibleYMax = visibleMaxY,
                        visibleYMin = visibleMinY
                    )
                }
            }.launchIn(stockWeekKLineChartCoroutineScope)
    }

    @VisibleForTesting
    fun getMaxAndMin(newUiState: KLineChartUiState): Pair<Float?, Float?> {
        // A missing index counts as 0, and toInt truncates toward zero. A range of -0.5 to 9.5
        // therefore becomes 0..9.
        val visibleStartIndex = newUiState.visibleStartIndex?.toInt() ?: 0
        val visibleEndIndex = newUiState.visibleEndIndex?.toInt() ?: 0
        val maxYList = mutableListOf<Float>()
        val minYList = mutableListOf<Float>()
        // 可見的K線
        newUiState.candlesticks
            .filter {
                val index = it.x.toInt()
                // The range is inclusive on both ends because candle x values are whole indexes.
                index in visibleStartIndex..visibleEndIndex
            }
            .run {
                val high = map { it.high }
                val low = map { it.low }
                maxYList.addAll(high)
                minYList.addAll(low)
            }
        // MA values count toward both the max and the min, so a line drawn outside the candle
        // range still fits inside the Y bounds.
        newUiState.maLists.forEach { entries ->
            entries
                .filter { entry ->
                    val index = entry.x.toInt()
                    index in visibleStartIndex..visibleEndIndex
                }
                .run {
                    val y = map { it.y }
                    maxYList.addAll(y)
                    minYList.addAll(y)
                }
        }
        // With no candle or MA point in range, both results are null. For example, highs 10, 12,
        // 11, lows 8, 9, 7 and an MA value of 9.5 give (12, 7).
        val maxOfY = maxYList.maxOrNull()
        val minOfY = minYList.minOrNull()
        return maxOfY to minOfY
    }

    override fun onStockWeekKLineChartInitializedRange(
        visibleStartIndex: Float,
        visibleEndIndex: Float
    ) {
        // Marks that the chart has reported its first visible range, which init resets to false,
        // and stores that range in the same update.
        stockWeekKLineChartCoroutineScope.launch {
            _uiState.update {
                it.copy(
                    isInitializedRange = true,
                    visibleStartIndex = visibleStartIndex,
                    visibleEndIndex = visibleEndIndex
                )
            }
        }
    }

    override fun onStockWeekKLineChartHighlight(
        highlightXIndex: Float?
    ) {
        stockWeekKLineChartCoroutineScope.launch {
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
                        highlightBoardMAs = emptyList()
                    )
                } else {
                    // The index is used directly as a list position, which works because candle x
                    // equals its index. An out-of-range index gives null prices but still stores
                    // highlightXIndex.
                    val candlestick = oldState.candlesticks.getOrNull(highlightXIndex.toInt())
                    val candlestickData = candlestick?.data as? GetStockWeekKLineChartUseCase.Response.Candlestick
                    // Each MA list is searched by exact float match on x, once for this candle and
                    // once for x - 1. Positions before the first MA point, which is below maCount
                    // - 1, give a null ma.
                    val boardMAs = oldState.maLists.map { entryList ->
                        val ma = entryList.firstOrNull { entry ->
                            entry.x == highlightXIndex
                        }
                        val previousMA = entryList.firstOrNull { entry ->
                            entry.x == highlightXIndex - 1
                        }
                        KLineChartUiState.HighlightBoardMA(
                            ma = ma?.y,
                            yesterdayMA = previousMA?.y
                        )
                    }
                    oldState.copy(
                        highlightXIndex = highlightXIndex,
                        highlightBoardOpeningPrice = candlestick?.open,
                        highlightBoardHighestPrice = candlestick?.high,
                        highlightBoardLowestPrice = candlestick?.low,
                        highlightBoardClosePrice = candlestick?.close,
                        highlightBoardPriceChanged = candlestickData?.priceChange?.toFloat(),
                        highlightBoardPriceQuoteChanged = candlestickData?.priceChangePercentage?.toFloat(),
                        highlightBoardMAs = boardMAs
                    )
                }
            }
        }
    }

    override fun onStockWeekKLineChartChartGestureStart() {
        // Starting a gesture hides the highlight line. Only a translate that changes the visible
        // range shows it again.
        stockWeekKLineChartCoroutineScope.launch {
            _uiState.update {
                it.copy(
                    isScrolling = true,
                    isHighlightLineVisible = false
                )
            }
        }
    }

    override fun onStockWeekKLineChartChartLongPressed() {
        // A long press ends scrolling but leaves isHighlightLineVisible as it is.
        stockWeekKLineChartCoroutineScope.launch {
            _uiState.update {
                it.copy(
                    isScrolling = false
                )
            }
        }
    }

    override fun onStockWeekKLineChartChartScale(
        lowestVisibleX: Float,
        highestVisibleX: Float
    ) {
        // Zooming always stores the new range, with no edge check, so the visible-Y collector
        // recomputes the bounds for it.
        stockWeekKLineChartCoroutineScope.launch {
            _uiState.update {
                it.copy(
                    visibleStartIndex = lowestVisibleX,
                    visibleEndIndex = highestVisibleX
                )
            }
        }
    }

    override fun onStockWeekKLineChartChartTranslate(
        lowestVisibleX: Float,
        highestVisibleX: Float
    ) {
        stockWeekKLineChartCoroutineScope.launch {
            _uiState.update {
                var newState = it
                // 平移到最左或最右邊界時不更新可見範圍
                if (lowestVisibleX != -0.5f &&
                    highestVisibleX != it.candlesticks.size - 0.5f
                ) {
                    newState = it.copy(
                        visibleStartIndex = lowestVisibleX,
                        visibleEndIndex = highestVisibleX,
                        isHighlightLineVisible = true
                    )
                }
                newState
            }
        }
    }
}
