/*
 * Turns a weekly stock K-line response into chart state: candlesticks with date labels, simple and
 * exponential moving averages, a visible Y range, volume sub charts and cost-line series,
 * published through StateFlows. initStockWeekKLineAndSubCharts must be called first. It builds one
 * replayed shared response flow that both the main-chart collector and the sub-chart collector
 * read, and it cancels the collectors from any earlier call. The Y-range collector watches the
 * model's own UI state, so changes to candles, MAs or visible indices recompute visibleYMax and
 * visibleYMin. Gesture, range and highlight callbacks each launch short updates on the same scope
 * against these flows.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.kchart.cost.GetStockCostLineUseCase
import com.privovio.publicfeature.domain.usecase.kchart.cost.GetStockInventoryCostUseCase
import com.privovio.publicfeature.domain.usecase.kchart.cost.data.StockCostLineType
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockWeekKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.calculator.KLineIndicatorCalculator
import com.privovio.publicfeature.domain.usecase.ma.GetMAListUseCase
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.common.filterDrawableMa
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.data.StockCostLineSeries
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartXLabel
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartType
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import com.privovio.publicfeature.utils.extension.retryWithExponentialDelay
import com.github.mikephil.charting.data.BarEntry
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
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState.Companion.copy
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState.Companion.getEndBoundaryCondition

private const val COST_LINE_DATE_PATTERN = "yyyy/MM/dd"

/**
 * Every collector and callback in this class runs on the one scope passed in or created by the
 * constructor default.
 */
class StockWeekKLineAndSubChartsModel(
    //K 線圖
    private val getStockWeekKLineChartUseCase: GetStockWeekKLineChartUseCase,
    private val getMAListUseCase: GetMAListUseCase,

    //成本線
    internal val getStockCostLineUseCase: GetStockCostLineUseCase,
    internal val getStockInventoryCostUseCase: GetStockInventoryCostUseCase,

    dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    stockWeekKLineAndSubChartsCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope(),
) : StockWeekKLineAndSubChartsModelDelegate {

    override val stockWeekKLineAndSubChartsCoroutineScope: CloseableCoroutineScope =
        stockWeekKLineAndSubChartsCoroutineScope
    private val dispatcherProvider = dispatcherProvider

    /**
     * Internal and mutable, so other code in the module can publish cost lines. This class only
     * clears it directly; the model passes itself to LoadCostLinesAction for the actual loading.
     */
    internal val _costLineSeries: MutableStateFlow<List<StockCostLineSeries>> =
        MutableStateFlow(listOf())

    override val stockWeekKLineCostLineSeries: StateFlow<List<StockCostLineSeries>> =
        _costLineSeries.asStateFlow()

    /**
     * Single source of main-chart state. The data collector, the Y-range collector and the
     * callbacks all write it through update, and each copies only the fields it owns, so one
     * writer does not erase fields set by another.
     */
    internal val _uiState: MutableStateFlow<KLineChartUiState> =
        MutableStateFlow(KLineChartUiState())
    override val stockWeekKLineAndSubChartsUiState: StateFlow<KLineChartUiState> =
        _uiState.asStateFlow()

    /**
     * Keyed by a type's position in the current sub-chart type list, not by the type itself; only
     * positions holding Volume ever receive entries.
     */
    private val _subChartUiStateMap: MutableStateFlow<Map<Int, KLineSubChartUiState>> =
        MutableStateFlow(mapOf())

    override val stockWeekKLineAndSubChartsSubChartUiStateMap: StateFlow<Map<Int, KLineSubChartUiState>> =
        _subChartUiStateMap.asStateFlow()

    /**
     * Input for the sub-chart pipeline. Because it is a StateFlow, setting an equal list again
     * emits nothing, so the sub charts are not rebuilt.
     */
    private val subChartTypesFlow: MutableStateFlow<List<KLineSubChartType>> =
        MutableStateFlow(listOf())

    /**
     * Collectors launched by the latest init call; the next call cancels them.
     */
    private var initJobs: List<Job> = emptyList()

    override fun initStockWeekKLineAndSubCharts(
        commodityId: String,
        maCountList: List<Int>,
        emaCountList: List<Int>,
        costLineTypes: List<StockCostLineType>,
        subChartTypes: List<KLineSubChartType>,
    ) {
        // Cost lines are requested separately from the K-line data flow built below.
        loadCostLines(commodityId, costLineTypes)

        //設定均線天數
        stockWeekKLineAndSubChartsCoroutineScope.launch {
            _uiState.update {
                it.copy(
                    maCountList = maCountList,
                )
            }
        }

        //重置初始化區間狀態
        stockWeekKLineAndSubChartsCoroutineScope.launch {
            // Reset so the range has to be reported again through
            // onStockWeekKLineAndSubChartsInitializedRange, which sets it back to true.
            _uiState.update {
                it.copy(isInitializedRange = false)
            }
        }

        //更新子圖表類型
        stockWeekKLineAndSubChartsCoroutineScope.launch {
            // Once the sub-chart collector is running, a new list restarts its pipeline through
            // flatMapLatest.
            subChartTypesFlow.update {
                subChartTypes
            }
        }

        // One upstream use-case call is shared. With replay = 1, a collector that subscribes after
        // a response was emitted still receives that response, and WhileSubscribed stops the
        // upstream once the jobs below are cancelled. The catch sits after the retry operator, so
        // only an error that the retry lets through becomes WorkingState.Error, and no further
        // responses arrive after that.
        val sharedFlow = getKLineChartFlow(commodityId)
            .retryWithExponentialDelay(predicate = { _, _ -> true })
            .catch { e ->
                _uiState.update {
                    it.copy(
                        workingState = WorkingState.Error(e)
                    )
                }
            }
            .shareIn(
                scope = stockWeekKLineAndSubChartsCoroutineScope,
                started = SharingStarted.WhileSubscribed(),
                replay = 1
            )

        // Cancels the previous call's collectors before the new ones start, so collectors from an
        // earlier commodity stop writing into the shared state. The three launches above and the
        // cost-line load are not tracked here.
        initJobs.forEach { it.cancel() }

        //launch k 線圖 (含均線)
        val kLineChartJob = sharedFlow
            .launchKLineChartFlow(maCountList, emaCountList)


        //launch Y 軸區間狀態
        val visibleYJob = stockWeekKLineAndSubChartsUiState
            .launchVisibleYFlow()


        //launch 子圖表
        val subChartJob = subChartTypesFlow
            .launchKLineSubChartMapFlow(sharedFlow)

        initJobs = listOf(kLineChartJob, visibleYJob, subChartJob)
    }

    /***
     * 取得週 K 線圖 Flow
     */
    private fun getKLineChartFlow(
        commodityId: String,
    ): Flow<GetStockWeekKLineChartUseCase.Response> {
        val request = GetStockWeekKLineChartUseCase.Request(commodityId)
        return getStockWeekKLineChartUseCase.invoke(request)
    }

    /***
     * launch K 線圖
     */
    private fun SharedFlow<GetStockWeekKLineChartUseCase.Response>.launchKLineChartFlow(
        maCountList: List<Int>,
        emaCountList: List<Int>,
    ) = onStart {
        // Marks Loading when the shared flow is subscribed, then maps each response to candles and
        // labels and adds the moving averages. flowOn runs those steps, including this onStart, on
        // the compute dispatcher, while the onEach write runs in the scope's own context.
        _uiState.update {
            it.copy(workingState = WorkingState.Loading)
        }
    }
        //轉映射為 KLineChartUiState
        .map { response ->
            getCandlesticksAndXLabels(response.candlesticks)
        }
        .map { newUiState ->
            getMALists(newUiState, maCountList, emaCountList)
        }
        .flowOn(dispatcherProvider.compute())
        .onEach { fullUiState ->
            _uiState.update {
                // Copies only the data fields, so the visible range, highlight, maCountList and
                // the Y range set elsewhere survive each new response.
                it.copy(
                    workingState = WorkingState.Loaded,
                    candlesticks = fullUiState.candlesticks,
                    maLists = fullUiState.maLists,
                    maLabels = fullUiState.maLabels,
                    xLabelList = fullUiState.xLabelList,
                )
            }
        }
        .launchIn(stockWeekKLineAndSubChartsCoroutineScope)

    /***
     * 處理 K 線圖 Candlestick 資料
     */
    private fun getCandlesticksAndXLabels(
        responseCandlesticks: List<GetStockWeekKLineChartUseCase.Response.Candlestick>
    ): KLineChartUiState {
        // Each candle's x is its list position, not its date, so weeks plot with no gaps and other
        // code can turn an x back into a list index.
        val candlesticks = mutableListOf<CandleEntry>()
        val xLabels = mutableListOf<KLineChartXLabel>()
        // The raw response candlestick is stored as the entry's data;
        // onStockWeekKLineAndSubChartsHighlight casts it back to read the price-change fields.
        responseCandlesticks.forEachIndexed { index, candlestick ->
            candlesticks.add(
                CandleEntry(
                    index.toFloat(),
                    candlestick.highestPrice,
                    candlestick.lowestPrice,
                    candlestick.openingPrice,
                    candlestick.closingPrice,
                    candlestick
                )
            )
            // A label shares its candle's x, so the label at x = 3 names the fourth week. The date
            // uses the yyyy/MM/dd pattern in the Taiwan locale.
            xLabels.add(
                KLineChartXLabel(
                    index = index.toFloat(),
                    date = SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN).format(candlestick.date.timeInMillis)
                )
            )
        }
        // Returns a fresh state holding only candles and labels; its other fields keep their
        // defaults, and the collector does not copy them back.
        return KLineChartUiState(
            candlesticks = candlesticks,
            xLabelList = xLabels
        )
    }

    private fun loadCostLines(
        commodityId: String,
        costLineTypes: List<StockCostLineType>,
    ) {
        // An empty request clears any cost lines already shown, without launching the action.
        if (costLineTypes.isEmpty()) {
            _costLineSeries.value = emptyList()
            return
        }
        // Runs on the model's scope but is not in initJobs, so a later init does not cancel a load
        // that is still running.
        stockWeekKLineAndSubChartsCoroutineScope.launch {
            LoadCostLinesAction(costLineTypes, this@StockWeekKLineAndSubChartsModel, commodityId).invoke()
        }
    }

    /**
     * Builds a flat line at averageCost across the current label range. It returns null until
     * labels exist, for example before the first response. With 52 labels and averageCost 12.5,
     * the entries are (0, 12.5) and (51, 12.5).
     */
    internal fun inventoryCostSeries(averageCost: Double): StockCostLineSeries? {
        val xLabelList = _uiState.value.xLabelList
        val startX = xLabelList.firstOrNull()?.index ?: return null
        val endX = xLabelList.lastOrNull()?.index ?: return null
        val y = averageCost.toFloat()

        return StockCostLineSeries(
            label = StockCostLineType.Inventory.displayName,
            entries = listOf(
                Entry(
                    startX,
                    y
                ),
                Entry(
                    endX,
                    y
                ),
            )
        )
    }

    /***
     * 取得均線資料組
     */
    private suspend fun getMALists(
        newUiState: KLineChartUiState,
        maCountList: List<Int>,
        emaCountList: List<Int>
    ): KLineChartUiState {
        // Every average is computed from the closing prices, in candle order.
        val closes = newUiState.candlesticks.map { it.close }

        val simpleMovingAverageList = mutableListOf<List<Entry>>()
        // SMA values come from the use case. The first returned value is placed at x = countDays -
        // 1, so for a 5-week MA the first point sits on the fifth candle at x = 4, and each later
        // value moves one candle to the right.
        maCountList.forEach { countDays ->
            val request = GetMAListUseCase.Request(
                maCount = countDays,
                closePriceList = closes
            )
            val response = getMAListUseCase.invoke(request)
            val maList = response.mapIndexed { index, value ->
                Entry(
                    index + countDays - 1f,
                    value.toFloat()
                )
            }
            simpleMovingAverageList.add(maList)
        }

        val exponentialMovingAverageList = mutableListOf<List<Entry>>()
        // EMA points keep the candle index as x. Where the calculator returns null, that point is
        // dropped without shifting the others.
        emaCountList.forEach { countDays ->
            val emaList = KLineIndicatorCalculator.calculateEma(closes.map { it.toDouble() }, countDays)
                .mapIndexedNotNull { index, value ->
                    value?.toFloat()?.let { Entry(index.toFloat(), it) }
                }
            exponentialMovingAverageList.add(emaList)
        }

        // SMA lists come first and EMA lists second, matching the label order. For example,
        // maCountList [5, 20] and emaCountList [12] give the labels 5MA, 20MA and 12EMA at
        // positions 0 to 2.
        val movingAverageList = simpleMovingAverageList + exponentialMovingAverageList
        val labels = maCountList.map { "${it}MA" } + emaCountList.map { "${it}EMA" }
        // The pair returned by filterDrawableMa replaces both the lists and the labels, so all
        // later readers of maLists and maLabels see the filtered, still paired result.
        val (filteredDataList, filteredLabels) = filterDrawableMa(
            maLists = movingAverageList,
            maLabels = labels,
        )

        return newUiState.copy(
            maLists = filteredDataList,
            maLabels = filteredLabels,
        )
    }

    /***
     * launch K 線圖 Y 軸區間狀態
     */
    private fun Flow<KLineChartUiState>.launchVisibleYFlow(): Job {
        // Projects the state down to the fields that decide the Y range, so distinctUntilChanged
        // skips changes to anything else. That includes the visibleYMax and visibleYMin this
        // collector writes, so its own writes do not trigger it again. An error ends the
        // collection without being reported, and the Y range stops updating after that.
        return this.map { uiState ->
            KLineChartUiState(
                candlesticks = uiState.candlesticks,
                maLists = uiState.maLists,
                visibleStartIndex = uiState.visibleStartIndex,
                visibleEndIndex = uiState.visibleEndIndex,
            )
        }
            .distinctUntilChanged()
            .map { uiState ->
                getMaxAndMin(uiState)
            }
            .catch { }
            .flowOn(dispatcherProvider.compute())
            .onEach { (max, min) ->
                _uiState.update {
                    it.copy(
                        visibleYMax = max,
                        visibleYMin = min
                    )
                }
            }
            .launchIn(stockWeekKLineAndSubChartsCoroutineScope)
    }

    /***
     * 取得 K 線圖最大 / 小值
     */
    private fun getMaxAndMin(newUiState: KLineChartUiState): Pair<Float?, Float?> {
        // Missing visible indices count as 0, so before a range is known only the candle at x = 0
        // is measured. Indices are truncated, so a visible range of 3.6 to 10.2 covers x = 3
        // through 10 inclusive.
        val startIndex = newUiState.visibleStartIndex?.toInt() ?: 0
        val endIndex = newUiState.visibleEndIndex?.toInt() ?: 0

        val maxList = mutableListOf<Float>()
        val minList = mutableListOf<Float>()

        newUiState.candlesticks.filter { candlestick ->
            val x = candlestick.x.toInt()
            x in startIndex..endIndex
        }.also { filter ->
            maxList.addAll(filter.map { it.high })
            minList.addAll(filter.map { it.low })
        }

        // MA points inside the range widen both bounds, so lines that run above the candle highs
        // or below the lows stay in view.
        newUiState.maLists.forEach { maList ->
            maList.filter {
                val x = it.x.toInt()
                x in startIndex..endIndex
            }.map{
                it.y
            }.also { maValues ->
                maxList.addAll(maValues)
                minList.addAll(maValues)
            }
        }

        // Both values are null when nothing falls in the range, for example when the candle list
        // is empty.
        return Pair(maxList.maxOrNull(), minList.minOrNull())
    }

    /***
     * launch K 線子圖表
     */
    private fun Flow<List<KLineSubChartType>>.launchKLineSubChartMapFlow(
        stockWeekKLineChartResponseFlow: SharedFlow<GetStockWeekKLineChartUseCase.Response>,
    ) = flatMapLatest { kLineSubChartTypes ->
        _subChartUiStateMap.update { original ->
            original.filterKeys { kLineSubChartTypes.getOrNull(it) is KLineSubChartType.Volume }
        }
        // The preceding filter keeps map entries only where the same position is still Volume in
        // the new type list. flatMapLatest then cancels the old list's flows and starts one flow
        // per position of the new list.
        getKLineSubChartUiStatePairFlow(kLineSubChartTypes, stockWeekKLineChartResponseFlow)
    }
        .catch {

        }
        .flowOn(dispatcherProvider.compute())
        .onEach { (index, commoditySubChartUiState) ->
            _subChartUiStateMap.update { original ->
                val mutableMap = original.toMutableMap()
                // New data replaces the chart values but keeps the interaction fields from the old
                // entry. A new entry starts with no highlight, with its range not initialized,
                // scrollable and not scrolling.
                val oldUiState = original[index]
                mutableMap[index] = commoditySubChartUiState.copy(
                    highlightXIndex = oldUiState?.highlightXIndex,
                    isInitializedRange = oldUiState?.isInitializedRange ?: false,
                    scrollable = oldUiState?.scrollable ?: true,
                    isScrolling = oldUiState?.isScrolling ?: false
                )
                mutableMap
            }
        }
        .launchIn(stockWeekKLineAndSubChartsCoroutineScope)


    /***
     * 取得 K 線子圖表 UI 狀態組 Flow
     */
    private fun getKLineSubChartUiStatePairFlow(
        kLineSubChartTypes: List<KLineSubChartType>,
        stockWeekKLineChartResponseFlow: SharedFlow<GetStockWeekKLineChartUseCase.Response>,
    ): Flow<Pair<Int, KLineSubChartUiState>> {
        // Each position gets its own flow, tagged with that position, and merge interleaves them.
        // So two Volume entries at positions 0 and 2 both update from the same responses.
        return kLineSubChartTypes
            .mapIndexed { index, kLineSubChartType ->
                getKLineSubChartUiStateFlow(index, kLineSubChartType, stockWeekKLineChartResponseFlow)
            }
            .merge()
    }

    /***
     * 取得 K 線子圖表 UI 狀態 Flow
     *
     * @param index 子圖類型組索引
     */
    private fun getKLineSubChartUiStateFlow(
        index: Int,
        kLineSubChartType: KLineSubChartType,
        stockWeekKLineChartResponseFlow: SharedFlow<GetStockWeekKLineChartUseCase.Response>,
    ): Flow<Pair<Int, KLineSubChartUiState>> {
        // Only Volume produces data. Any other type gets an empty flow, so its position never gets
        // a map entry.
        return when(kLineSubChartType) {
            is KLineSubChartType.Volume -> {
                stockWeekKLineChartResponseFlow.toKLineSubChartUiStateVolumeFlow(index)
            }
            else -> {
                emptyFlow()
            }
        }
    }

    private fun SharedFlow<GetStockWeekKLineChartUseCase.Response>.toKLineSubChartUiStateVolumeFlow(
        index: Int
    ): Flow<Pair<Int, KLineSubChartUiState.Volume>> = map { response ->
        val volumes = mutableListOf<BarEntry>()
        // This index is the candle position, and it shadows the sub-chart index parameter, which
        // is used only in the final map. So bar x values match candle x values.
        response.candlesticks.forEachIndexed { index, candlestick ->
            volumes.add(BarEntry(index.toFloat(), candlestick.volume.toFloat()))
        }

        KLineSubChartUiState.Volume(
            volumes = volumes
        )
    }.map { entity ->
        index to entity
    }

    /***
     * 初始化 X 軸可視範圍最大 / 小值
     */
    override fun onStockWeekKLineAndSubChartsInitializedRange(
        visibleStartIndex: Float,
        visibleEndIndex: Float
    ) {
        // Stores the range the chart first showed; the Y-range collector then recomputes from
        // these indices.
        stockWeekKLineAndSubChartsCoroutineScope.launch {
            _uiState.update {
                it.copy(
                    isInitializedRange = true,
                    visibleStartIndex = visibleStartIndex,
                    visibleEndIndex = visibleEndIndex,
                )
            }
        }
    }

    override fun onStockWeekKLineAndSubChartsSubChartInitializedRange(
        index: Int
    ) {
        stockWeekKLineAndSubChartsCoroutineScope.launch {
            // The return@launch leaves the coroutine without writing anything when there is no
            // entry at index, for example at a non-Volume position.
            _subChartUiStateMap.update { original ->
                val oldState = original[index] ?: return@launch
                val mutableMap = original.toMutableMap()
                mutableMap[index] = oldState.copy(
                    isInitializedRange = true
                )
                mutableMap
            }
        }
    }

    /***
     * 點擊反白顯示最接近 K 線資料
     */
    override fun onStockWeekKLineAndSubChartsHighlight(highlightXIndex: Float?) {
        stockWeekKLineAndSubChartsCoroutineScope.launch {
            _uiState.update { oldState ->
                if (highlightXIndex == null) {
                    // A null index clears every board field and empties the MA board list.
                    oldState.copy(
                        highlightXIndex = highlightXIndex,
                        highlightBoardOpeningPrice = null,
                        highlightBoardHighestPrice = null,
                        highlightBoardLowestPrice = null,
                        highlightBoardClosePrice = null,
                        highlightBoardPriceChanged = null,
                        highlightBoardPriceQuoteChanged = null,
                        highlightBoardMAs = emptyList(),
                    )
                } else {
                    // The candle is found by list position, which equals its x. An index past the
                    // end leaves all price fields null.
                    val highLightCandlestick = oldState.candlesticks.getOrNull(highlightXIndex.toInt())
                    val highLightCandlestickData = highLightCandlestick?.data as? GetStockWeekKLineChartUseCase.Response.Candlestick

                    //K 線圖均線相關
                    val highlightBoardMaList = mutableListOf<KLineChartUiState.HighlightBoardMA>()
                    // One board item is added per MA list, even when neither point exists, so the
                    // board items stay aligned with maLabels. Points are matched by exact float
                    // equality at x and x - 1. For a 5MA highlighted at 10, this reads the entries
                    // at x = 10 and x = 9; a fractional index matches nothing.
                    oldState.maLists.forEach { entryList ->
                        val current = entryList.find {
                            it.x == highlightXIndex
                        }
                        val last = entryList.find {
                            it.x == highlightXIndex - 1
                        }
                        highlightBoardMaList.add(
                            KLineChartUiState.HighlightBoardMA(
                                ma = current?.y,
                                yesterdayMA = last?.y
                            )
                        )
                    }

                    oldState.copy(
                        highlightXIndex = highlightXIndex,

                        //OLHC 相關
                        highlightBoardOpeningPrice = highLightCandlestick?.open,
                        highlightBoardHighestPrice = highLightCandlestick?.high,
                        highlightBoardLowestPrice = highLightCandlestick?.low,
                        highlightBoardClosePrice = highLightCandlestick?.close,
                        highlightBoardPriceChanged = highLightCandlestickData?.priceChange?.toFloat(),
                        highlightBoardPriceQuoteChanged = highLightCandlestickData?.priceChangePercentage?.toFloat(),

                        //K 線圖均線相關
                        highlightBoardMAs = highlightBoardMaList,
                    )
                }
            }

            //反白 sub chart
            _subChartUiStateMap.update { original ->
                val mutableMap = original.toMutableMap()
                // Every sub-chart entry gets the same highlight index, null included, so clearing
                // the main highlight also clears theirs.
                original.forEach { (key, commoditySubChartUiState) ->
                    mutableMap[key] = commoditySubChartUiState.copy(
                        highlightXIndex = highlightXIndex
                    )
                }
                mutableMap
            }
        }
    }

    /***
     * 手勢點到為開始
     */
    override fun onStockWeekKLineAndSubChartsChartGestureStart() {
        // Starting a gesture marks the main chart as scrolling and hides its highlight line. Sub
        // charts become scrollable but not yet scrolling; the translate callback sets that once
        // movement is reported.
        stockWeekKLineAndSubChartsCoroutineScope.launch {
            //設定 K 線圖滾動狀態
            _uiState.update {
                it.copy(
                    isScrolling = true,
                    isHighlightLineVisible = false
                )
            }
            //設定 stock week sub chart 滾動狀態
            _subChartUiStateMap.update { original ->
                val mutableMap = original.toMutableMap()
                original.forEach { (key, commoditySubChartUiState) ->
                    mutableMap[key] = commoditySubChartUiState.copy(
                        scrollable = true,
                        isScrolling = false
                    )
                }
                mutableMap
            }
        }
    }

    /***
     * 長按
     * 取消 K 線圖 及 stock week sub chart 滾動
     */
    override fun onStockWeekKLineAndSubChartsChartLongPressed() {
        // A long press stops the main chart scrolling and locks sub-chart scrolling until the next
        // gesture start sets scrollable back to true.
        stockWeekKLineAndSubChartsCoroutineScope.launch {
            _uiState.update {
                it.copy(isScrolling = false)
            }
            //取消 stock week sub chart 滾動
            _subChartUiStateMap.update { original ->
                val mutableMap = original.toMutableMap()
                original.forEach { (key, commoditySubChartUiState) ->
                    mutableMap[key] = commoditySubChartUiState.copy(
                        scrollable = false
                    )
                }
                mutableMap
            }
        }
    }

    /***
     * 縮放 k 線圖表
     */
    override fun onStockWeekKLineAndSubChartsChartScale(
        lowestVisibleX: Float,
        highestVisibleX: Float
    ) {
        // Scaling always stores the new range, with no edge check, and the Y-range collector
        // recomputes from it.
        stockWeekKLineAndSubChartsCoroutineScope.launch {
            _uiState.update {
                it.copy(
                    visibleStartIndex = lowestVisibleX,
                    visibleEndIndex = highestVisibleX
                )
            }
        }
    }

    /***
     * 拖曳 k 線圖表
     */
    override fun onStockWeekKLineAndSubChartsChartTranslate(
        lowestVisibleX: Float,
        highestVisibleX: Float
    ) {
        stockWeekKLineAndSubChartsCoroutineScope.launch {
            _uiState.update {
                // Candle x values run from 0 to size - 1, so -0.5 and size - 0.5 lie half a unit
                // past the first and last candles. With 52 candles, an upper bound of 51.5 leaves
                // the state unchanged; otherwise the range is stored and the highlight line is
                // shown again.
                if (lowestVisibleX == -0.5f || highestVisibleX == it.candlesticks.size - 0.5f) {
                    it
                } else {
                    it.copy(
                        visibleStartIndex = lowestVisibleX,
                        visibleEndIndex = highestVisibleX,
                        isHighlightLineVisible = true,
                    )
                }
            }
            //拖曳 stock week sub chart
            _subChartUiStateMap.update { original ->
                val mutableMap = original.toMutableMap()
                // A sub chart is skipped on the same left edge, or when its own
                // getEndBoundaryCondition holds for highestVisibleX; otherwise it is marked as
                // scrolling.
                original.forEach { (key, commoditySubChartUiState) ->
                    if (lowestVisibleX == -0.5f || commoditySubChartUiState.getEndBoundaryCondition(highestVisibleX)) {

                    } else {
                        mutableMap[key] = commoditySubChartUiState.copy(
                            isScrolling = true,
                        )
                    }
                }
                mutableMap
            }
        }
    }
}
