/*
 * Builds and keeps the UI state for a stock's daily candlestick chart with price-monitor lines,
 * held in one MutableStateFlow. initStockDayKLineChart is the entry point: it stores the MA list,
 * resets the initialized-range flag and loads the monitor conditions. It then starts two jobs: one
 * turns each chart response into candle entries, date labels and MA lines, and the other watches
 * the state itself to recompute the visible Y range. Gesture, highlight and clickable-area
 * callbacks only write fields such as the visible indices or highlight values, and the Y-range job
 * picks these up. Calling init again cancels the previous two jobs before starting new ones.
 */
package com.privovio.publicfeature.feature.common.view.klinechart.stock.pricemonitorday

import android.graphics.RectF
import androidx.annotation.VisibleForTesting
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.ma.GetMAListUseCase
import com.privovio.publicfeature.domain.usecase.monitor.GetCommodityMonitorConditionUseCase
import com.privovio.publicfeature.domain.usecase.monitor.data.MonitorConditionStrategy
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartXLabel
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.pricemonitor.PriceMonitorCondition
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.pricemonitor.PriceMonitorEditMode
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.pricemonitor.PriceMonitorStatus
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.pricemonitor.PriceMonitorStrategy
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
 * 個股日k Chart 有價格監測
 */
class StockDayWithPriceMonitorKLineChartModel(
    private val getStockDayKLineChartUseCase: GetStockDayKLineChartUseCase,
    private val getMAListUseCase: GetMAListUseCase,
    private val getCommodityMonitorConditionUseCase: GetCommodityMonitorConditionUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    override val stockDayWithPriceMonitorKLineChartCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope()
) : StockDayWithPriceMonitorKLineChartModelDelegate {

    /**
     * All writes go through update, which applies its lambda to the latest value, so coroutines
     * launched by different callbacks don't overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(KLineChartUiState())
    override val stockDayWithPriceMonitorKLineChartUiState = _uiState.asStateFlow()


    /**
     * Kept so a repeated init can cancel the earlier chart and Y-range collections instead of
     * running them alongside the new ones.
     */
    private var kLineChartJob: Job? = null
    private var visibleYJob: Job? = null

    /**
     * Each setup step runs in its own launched coroutine, and the code does not wait for one to
     * finish before starting the next or before the chart jobs begin.
     */
    override fun initStockDayKLineChart(commodityId: String, maCountList: List<Int>) {
        /**
         * 設定 MA 顯示清單
         */
        stockDayWithPriceMonitorKLineChartCoroutineScope.launch {
            _uiState.update {
                it.copy(
                    maCountList = maCountList
                )
            }
        }

        /**
         * 重設首次顯示區間狀態
         */
        stockDayWithPriceMonitorKLineChartCoroutineScope.launch {
            _uiState.update {
                it.copy(isInitializedRange = false)
            }
        }

        /**
         * 取得目前監測列表
         */
        stockDayWithPriceMonitorKLineChartCoroutineScope.launch {
            // A failed result from the monitor use case, or a null condition list, becomes an
            // empty list instead of an error state. Each loaded condition is marked Old and not
            // being edited.
            val conditionList =
                getCommodityMonitorConditionUseCase(commodityId).getOrNull()?.stockMonitorConditionList?.map { condition ->
                    PriceMonitorCondition(
                        commodityId = commodityId,
                        conditionId = condition.conditionId,
                        strategy = condition.strategyId.toUiStrategy(),
                        isNeedPush = condition.isNeedPush,
                        monitorPrice = condition.conditions.targetPrice,
                        priceMonitorEditMode = PriceMonitorEditMode.None,
                        priceMonitorStatus = PriceMonitorStatus.Old
                    )
                } ?: emptyList()

            _uiState.update {
                it.copy(priceMonitorConditionList = conditionList)
            }
        }

        /**
         * 取得日k圖數據, 設定UI 顯示資料
         */
        val kLineChartFlow = getKLineChartFlow(commodityId = commodityId)
            .retryWithExponentialDelay(
                predicate = { _, _ -> true }
            )
            .catch { throwable ->
                _uiState.update { it.copy(workingState = WorkingState.Error(throwable)) }
            }
        // Only one collector may write chart data, so the old job is cancelled first. With
        // shareIn, WhileSubscribed and replay 1, the upstream runs only while launchKLineChartFlow
        // collects it, and a new subscriber gets the latest response again.
        kLineChartJob?.cancel()
        kLineChartJob = launchKLineChartFlow(
            sharedFlow = kLineChartFlow.shareIn(
                scope = stockDayWithPriceMonitorKLineChartCoroutineScope,
                started = SharingStarted.WhileSubscribed(),
                replay = 1
            ),
            maCountList = maCountList
        )

        /**
         * 根據 Ui Event 計算目前資料的最大與最小y值
         */
        visibleYJob?.cancel()
        // The Y-range job observes this model's own state, so its own write comes back to it. The
        // loop stops there because visibleYMax and visibleYMin are not part of the projection that
        // distinctUntilChanged compares.
        visibleYJob = launchVisibleYFlow(
            uiStateFlow = stockDayWithPriceMonitorKLineChartUiState
        )
    }

    /**
     * 呼叫API 取得日K圖資料
     */
    private fun getKLineChartFlow(
        commodityId: String
    ): Flow<GetStockDayKLineChartUseCase.Response> {
        // The request carries only the commodity id. Retrying and error reporting are added by the
        // caller in init.
        val request = GetStockDayKLineChartUseCase.Request(
            commodityId = commodityId
        )
        return getStockDayKLineChartUseCase(request)
    }

    /**
     * 取得資料成功後，轉換蠟燭圖型別與 ma線
     * @param sharedFlow 日k圖 api事件
     * @param maCountList 顯示ma線清單
     * @return Job
     */
    private fun launchKLineChartFlow(
        sharedFlow: SharedFlow<GetStockDayKLineChartUseCase.Response>,
        maCountList: List<Int>
    ): Job {
        // onStart sets Loading before the first response arrives. Each response is then converted
        // to candles, labels and MA lines on the compute dispatcher. Only after that is the result
        // merged into the state, on the scope's own context.
        return sharedFlow
            .onStart {
                _uiState.update {
                    it.copy(
                        workingState = WorkingState.Loading,
                    )
                }
            }
            .map { getCandlesticksAndXLabels(it.candlesticks) }
            .map { newUiState ->
                getMALists(
                    newUiState = newUiState,
                    maCountList = maCountList
                )
            }
            .flowOn(dispatcherProvider.compute())
            .onEach { newUiState ->
                /**
                 * 更新UI,但不改變當前的顯示區間
                 */
                _uiState.update {
                    // The copy is taken from the latest state, not from newUiState, so the visible
                    // range, highlight values and monitor list set by callbacks survive a data
                    // refresh.
                    it.copy(
                        workingState = WorkingState.Loaded,
                        candlesticks = newUiState.candlesticks,
                        maLists = newUiState.maLists,
                        xLabelList = newUiState.xLabelList,
                    )
                }
            }
            .launchIn(scope = stockDayWithPriceMonitorKLineChartCoroutineScope)
    }


    /**
     * Get Candlesticks and xLabels
     *
     * @param responseCandlesticks 原始日K資料
     * @return KLineChartUiState 更新UI
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun getCandlesticksAndXLabels(
        responseCandlesticks: List<GetStockDayKLineChartUseCase.Response.Candlestick>
    ): KLineChartUiState {
        // Both lists grow together, so candle i and label i share the same x value, i, as a float.
        val candlestickDataList = mutableListOf<CandleEntry>()
        val xLabels = mutableListOf<KLineChartXLabel>()
        responseCandlesticks.forEachIndexed { index, candlestickData ->
            val index = index.toFloat()
            // The arguments are x, high, low, open and close. The raw response candlestick is kept
            // as the entry's data so the highlight handler can read priceChange and
            // priceChangePercentage from it later.
            candlestickDataList.add(
                CandleEntry(
                    index,
                    candlestickData.highestPrice,
                    candlestickData.lowestPrice,
                    candlestickData.openingPrice,
                    candlestickData.closingPrice,
                    candlestickData
                )
            )
            // A new formatter is created for each candle. Each label is the candle's date in
            // yyyy/MM/dd form, using the Taiwan locale.
            val label = SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN)
                .format(candlestickData.date.timeInMillis)
            xLabels.add(KLineChartXLabel(index, label))
        }
        return KLineChartUiState(
            candlesticks = candlestickDataList,
            xLabelList = xLabels
        )
    }

    /**
     * 取得ma每一條線資料
     *
     * @param newUiState 原始日K資料
     * @param maCountList ma 顯示清單
     */
    internal suspend fun getMALists(
        newUiState: KLineChartUiState,
        maCountList: List<Int>
    ): KLineChartUiState {
        // Closing prices are taken in candle order, and this same list is sent with every MA
        // request.
        val closeDatas = newUiState.candlesticks.map { it.close }
        val maChartDataList = mutableListOf<List<Entry>>()
        // The MA lines come out in the same order as maCountList, and the highlight board later
        // keeps that order.
        maCountList.forEach { maCount ->
            val request = GetMAListUseCase.Request(
                maCount = maCount,
                closePriceList = closeDatas
            )
            // The use case is called once for each MA count, suspending each time, on the compute
            // dispatcher set by the caller's flowOn.
            val chartDataList = getMAListUseCase(request = request)
            // The first MA value is placed on the candle where its window ends. For maCount 5,
            // index 0 gets x 4, the fifth candle, and index 1 gets x 5.
            maChartDataList.add(chartDataList.mapIndexed { index, y ->
                Entry((maCount - 1 + index).toFloat(), y.toFloat())
            })
        }
        return newUiState.copy(
            maLists = maChartDataList
        )
    }

    /**
     * 觀察目前 uiState 的ma線以及日k蠟燭圖的資料，反應出 最大 與 最小的 y value
     *
     * @param uiStateFlow 圖表資料資料
     * @return Job
     */
    private fun launchVisibleYFlow(uiStateFlow: Flow<KLineChartUiState>): Job {
        // The projection keeps only the candles, the MA lines and the visible indices.
        // distinctUntilChanged then compares these projections with equals, so highlight,
        // scrolling or monitor changes don't trigger a new max/min pass.
        return uiStateFlow
            .map { uiState ->
                KLineChartUiState(
                    candlesticks = uiState.candlesticks,
                    maLists = uiState.maLists,
                    visibleStartIndex = uiState.visibleStartIndex,
                    visibleEndIndex = uiState.visibleEndIndex
                )
            }
            .distinctUntilChanged()
            .map(::getMaxAndMin)
            .catch { throwable ->
                /**
                 * 忽略圖表拖拉時產生的 IllegalStateException
                 */
                if (throwable !is IllegalStateException) {
                    // Only IllegalStateException is swallowed here. Any other throwable is
                    // rethrown and ends this job with that failure.
                    throw throwable
                }
            }
            .flowOn(dispatcherProvider.compute())
            .onEach { (yMax, yMin) ->
                _uiState.update {
                    // The pair is destructured into the two values. Both are null when no candle
                    // or MA point falls inside the visible window.
                    it.copy(visibleYMax = yMax, visibleYMin = yMin)
                }
            }
            .launchIn(scope = stockDayWithPriceMonitorKLineChartCoroutineScope)
    }

    /**
     * 計算可見區間內蠟燭圖與 ma 線的最大與最小 y 值
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    internal fun getMaxAndMin(newUiState: KLineChartUiState): Pair<Float?, Float?> {
        // Missing indices fall back to 0, so before any range is reported only the point at x 0
        // counts. Fractional edges are truncated: a window of 10.4 to 20.9 becomes 10..20, so the
        // candle at x 21 is left out.
        val start = newUiState.visibleStartIndex?.toInt() ?: 0
        val end = newUiState.visibleEndIndex?.toInt() ?: 0
        val yMaxs = mutableListOf<Float>()
        val yMins = mutableListOf<Float>()
        // Candles contribute their high to the max list and their low to the min list.
        newUiState.candlesticks.filter { data ->
            data.x.toInt() in start..end
        }.let { list ->
            yMaxs.addAll(list.map { it.high })
            yMins.addAll(list.map { it.low })
        }

        // Each MA value goes into both lists, so a line above the highs raises yMax and a line
        // below the lows lowers yMin.
        newUiState.maLists.forEach { maDataList ->
            maDataList.filter { chartData ->
                chartData.x.toInt() in start..end
            }.map { maData ->
                maData.y
            }.let { yList ->
                yMaxs.addAll(yList)
                yMins.addAll(yList)
            }
        }
        // maxOrNull and minOrNull return null for an empty list instead of throwing.
        val yMax = yMaxs.maxOrNull()
        val yMin = yMins.minOrNull()
        return yMax to yMin
    }

    /**
     * 日K圖在首次初始時的可見區域
     */
    override fun onStockDayKLineChartInitializedRange(
        visibleStartIndex: Float,
        visibleEndIndex: Float
    ) {
        // Setting isInitializedRange to true records that the first window has been applied. init
        // sets it back to false.
        stockDayWithPriceMonitorKLineChartCoroutineScope.launch {
            _uiState.update {
                it.copy(
                    isInitializedRange = true,
                    visibleStartIndex = visibleStartIndex,
                    visibleEndIndex = visibleEndIndex,
                )
            }
        }
    }

    /**
     * 日K圖選到某一天 Highlight 位置改變，用來顯示開高低收資訊
     */
    override fun onStockDayKLineChartHighlight(highlightXIndex: Float?) {
        stockDayWithPriceMonitorKLineChartCoroutineScope.launch {
            _uiState.update { uiState ->
                if (highlightXIndex == null) {
                    uiState.copy(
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
                    // The x value is truncated to pick the candle. An index outside the list gives
                    // null, and then all the board prices are null.
                    val candleEntry = uiState.candlesticks.getOrNull(highlightXIndex.toInt())
                    val selectedDayInformation =
                        candleEntry?.data as? GetStockDayKLineChartUseCase.Response.Candlestick
                    // For each MA line, the value at the highlighted x and the value at x minus 1
                    // are found by exact float equality. A highlight before a line's first point
                    // gives null. Example: for MA 5 highlighted at x 4, ma is set but yesterdayMA
                    // is null, because x 3 has no point.
                    val highlightBoardMa = uiState.maLists.map { maDataList ->
                        val maYValue =
                            maDataList.firstOrNull { chartData ->
                                chartData.x == highlightXIndex
                            }
                        val maPriceChangeYValue =
                            maDataList.firstOrNull { chartData ->
                                chartData.x == highlightXIndex - 1
                            }
                        KLineChartUiState.HighlightBoardMA(
                            ma = maYValue?.y,
                            yesterdayMA = maPriceChangeYValue?.y
                        )
                    }
                    uiState.copy(
                        highlightXIndex = highlightXIndex,
                        highlightBoardOpeningPrice = candleEntry?.open,
                        highlightBoardHighestPrice = candleEntry?.high,
                        highlightBoardLowestPrice = candleEntry?.low,
                        highlightBoardClosePrice = candleEntry?.close,
                        highlightBoardPriceChanged = selectedDayInformation?.priceChange?.toFloat(),
                        highlightBoardPriceQuoteChanged = selectedDayInformation?.priceChangePercentage?.toFloat(),
                        highlightBoardMAs = highlightBoardMa
                    )
                }
            }
        }
    }

    /**
     * Gesture 開始
     */
    override fun onStockDayKLineChartChartGestureStart() {
        // Starting a gesture marks the chart as scrolling and hides the highlight line.
        stockDayWithPriceMonitorKLineChartCoroutineScope.launch {
            _uiState.update {
                it.copy(isScrolling = true, isHighlightLineVisible = false)
            }
        }
    }

    /**
     * 長壓蠟燭圖
     */
    override fun onStockDayKLineChartChartLongPressed() {
        // A long press only clears isScrolling. It leaves the highlight line as it was.
        stockDayWithPriceMonitorKLineChartCoroutineScope.launch {
            _uiState.update {
                it.copy(isScrolling = false)
            }
        }
    }

    /**
     * Gesture Scale 可見範圍改變
     */
    override fun onStockDayKLineChartChartScale(
        lowestVisibleX: Float,
        highestVisibleX: Float
    ) {
        // A scale event writes the new window without any check, and the Y-range job then
        // recomputes the bounds.
        stockDayWithPriceMonitorKLineChartCoroutineScope.launch {
            _uiState.update {
                it.copy(
                    visibleStartIndex = lowestVisibleX,
                    visibleEndIndex = highestVisibleX
                )
            }
        }
    }

    /**
     * 拖拉蠟燭圖
     */
    override fun onStockDayKLineChartChartTranslate(
        lowestVisibleX: Float,
        highestVisibleX: Float
    ) {
        // A translate event whose left edge is exactly -0.5, or whose right edge is exactly the
        // candle count minus 0.5, leaves the state unchanged. With 100 candles, a right edge of
        // 99.5 is ignored. Any other window is stored and the highlight line is shown again.
        stockDayWithPriceMonitorKLineChartCoroutineScope.launch {
            _uiState.update { uiState ->
                if (lowestVisibleX == -0.5f ||
                    highestVisibleX == uiState.candlesticks.size - 0.5f
                ) {
                    uiState
                } else {
                    uiState.copy(
                        visibleStartIndex = lowestVisibleX,
                        visibleEndIndex = highestVisibleX,
                        isHighlightLineVisible = true
                    )
                }
            }
        }
    }

    /**
     * Stores the map from price to clickable rectangles as given, replacing the previous map.
     */
    override fun onUpdatePriceMonitorClickableMap(clickableMap: Map<Double, List<RectF>>) {
        stockDayWithPriceMonitorKLineChartCoroutineScope.launch {
            _uiState.update {
                it.copy(priceMonitorClickableAreaMap = clickableMap)
            }
        }
    }

    /**
     * The domain strategy maps one to one onto the UI strategy. Because this when is used as an
     * expression, a new domain value won't compile until it is mapped here.
     */
    private fun MonitorConditionStrategy.toUiStrategy(): PriceMonitorStrategy {
        return when (this) {
            MonitorConditionStrategy.BrokerBuyAndSellExcess -> PriceMonitorStrategy.BrokerBuyAndSellExcess
            MonitorConditionStrategy.BrokerBuyExcess -> PriceMonitorStrategy.BrokerBuyExcess
            MonitorConditionStrategy.BrokerSellExcess -> PriceMonitorStrategy.BrokerSellExcess
            MonitorConditionStrategy.CalendarEventNotificationByUsStock -> PriceMonitorStrategy.CalendarEventNotificationByUsStock
            MonitorConditionStrategy.StockPriceGreaterThanOrEqual -> PriceMonitorStrategy.StockPriceGreaterThanOrEqual
            MonitorConditionStrategy.StockPriceLessThanOrEqual -> PriceMonitorStrategy.StockPriceLessThanOrEqual
            MonitorConditionStrategy.TwFuturesPriceGreaterThanOrEqual -> PriceMonitorStrategy.TwFuturesPriceGreaterThanOrEqual
            MonitorConditionStrategy.TwFuturesPriceLessThanOrEqual -> PriceMonitorStrategy.TwFuturesPriceLessThanOrEqual
        }
    }


    /**
     * Runs the same two conversion steps as the private launcher, but returns the resulting flow
     * without a dispatcher switch, state merge or collection, so the caller decides how to collect
     * it.
     */
    internal fun Flow<GetStockDayKLineChartUseCase.Response>.launchKLineChartFlow(
        maCountList: List<Int>,
    ): Flow<KLineChartUiState> {
        return this.map {
            val firstCheckedM5 =
                getCandlesticksAndXLabels(it.candlesticks)
            firstCheckedM5
        }.map { state ->
            val maLists = getMALists(
                state,
                maCountList,
            )
            maLists
        }
    }

    // Keeps only the data needed to work out the visible Y range; everything else falls back to defaults.
    internal fun Flow<KLineChartUiState>.launchVisibleYFlow(): Flow<KLineChartUiState> {
        return this.map {
            KLineChartUiState(
                candlesticks = it.candlesticks,
                maLists = it.maLists,
                visibleStartIndex = it.visibleStartIndex,
                visibleEndIndex = it.visibleEndIndex,
            )
        }
    }

    /**
     * The operator invoke lets an instance be called like a function with a cause and an attempt
     * count; the cause is not used.
     */
    internal class KLineChartFlowRetryPredicate {
        // Retries while fewer than five attempts have been made.
        suspend operator fun invoke(
            cause: Throwable,
            attempt: Long,
        ): Boolean {
            // For example, attempt 4 returns true and attempt 5 returns false.
            return attempt < 5
        }
    }
}
