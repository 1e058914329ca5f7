/*
 * Holds the state of one stock's daily candlestick chart and its sub-charts as StateFlows that the
 * view observes. initStockDayKLineChart builds a single shared stream of day-candle responses. One
 * collector turns each response into candles, date labels and MA/EMA lines. A second collector
 * watches the resulting UI state and works out the Y bounds of the visible window.
 * initStockDayKLineSubCharts feeds that same shared stream into one state per requested sub-chart
 * type, keyed by the type's position in the list. Gesture, range and highlight callbacks launch
 * updates that copy the main state and every sub-chart state together, so the charts stay in step.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.kchart.cost.GetStockCostLineUseCase
import com.privovio.publicfeature.domain.usecase.kchart.cost.GetStockInventoryCostUseCase
import com.privovio.publicfeature.domain.usecase.kchart.cost.data.StockCostLineType
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase
import com.privovio.publicfeature.domain.usecase.klinesubchart.calculator.KLineIndicatorCalculator
import com.privovio.publicfeature.domain.usecase.ma.GetMAListUseCase
import com.privovio.publicfeature.feature.common.model.klinesubchart.KdChart
import com.privovio.publicfeature.feature.common.model.klinesubchart.MacdChart
import com.privovio.publicfeature.feature.common.model.klinesubchart.MajorVolumeChart
import com.privovio.publicfeature.feature.common.model.klinesubchart.VolumeDiffChart
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.common.filterDrawableMa
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.data.StockCostLineSeries
import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartXLabel
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartType
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState.Companion.copy
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState.Companion.getEndBoundaryCondition
import com.privovio.publicfeature.utils.extension.retryWithExponentialDelay
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update

private const val COST_LINE_DATE_PATTERN = "yyyy/MM/dd"

/**
 * 個股日K線主圖與副圖的狀態管理
 */
@Suppress("LongParameterList")
class StockDayKLineAndSubChartsModel(
    private val getStockDayKLineChartUseCase: GetStockDayKLineChartUseCase,
    private val getMAListUseCase: GetMAListUseCase,
    internal val getStockCostLineUseCase: GetStockCostLineUseCase,
    internal val getStockInventoryCostUseCase: GetStockInventoryCostUseCase,
    private val majorVolumeChart: MajorVolumeChart,
    private val volumeDiffChart: VolumeDiffChart,
    private val macdChart: MacdChart,
    private val kdChart: KdChart,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    override val stockDayKLineAndSubChartsCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope(),
) : StockDayKLineAndSubChartsModelDelegate {

    /**
     * Internal and mutable so code in the same module can publish cost-line series; the view only
     * sees the read-only stockDayKLineCostLineSeries.
     */
    internal val _costLineSeries = MutableStateFlow<List<StockCostLineSeries>>(emptyList())
    override val stockDayKLineCostLineSeries: StateFlow<List<StockCostLineSeries>> =
        _costLineSeries.asStateFlow()

    /**
     * Both jobs are kept so a repeated initStockDayKLineChart can cancel the old collectors first;
     * otherwise two collectors would write to _uiState at once.
     */
    private var kLineChartJob: Job? = null
    private var kLineChartVisibleYJob: Job? = null

    /**
     * 初始化：個股日K線
     */
    override fun initStockDayKLineChart(
        commodityId: String,
        maCountList: List<Int>,
        emaCountList: List<Int>,
        costLineTypes: List<StockCostLineType>,
    ) {
        // 成本線
        loadCostLines(commodityId, costLineTypes)

        // 移動平均線
        stockDayKLineAndSubChartsCoroutineScope.launch {
            _uiState.update { it.copy(maCountList = maCountList) }
        }

        // 重設初始化範圍狀態
        stockDayKLineAndSubChartsCoroutineScope.launch {
            // Sets the flag back to false so the view applies its initial visible range again;
            // onStockDayKLineAndSubChartsInitializedRange sets it to true once that is done.
            _uiState.update { it.copy(isInitializedRange = false) }
        }

        // Retry、Error、Share
        kLineChartFlow = getKLineChartFlow(commodityId = commodityId)
            .retryWithExponentialDelay(predicate = { _, _ -> true })
            .catch { exception ->
                _uiState.update { it.copy(workingState = WorkingState.Error(throwable = exception)) }
            }
            .shareIn(
                scope = stockDayKLineAndSubChartsCoroutineScope,
                started = SharingStarted.WhileSubscribed(),
                replay = 1,
            )

        // 啟動K線主圖的狀態流
        kLineChartJob?.cancel()
        // The shared flow is assigned before this collector starts, and initStockDayKLineSubCharts
        // reads the same field, so sub-charts only get data if this method has run first.
        kLineChartJob = kLineChartFlow.launchKLineChartFlow(
            maCountList = maCountList,
            emaCountList = emaCountList,
        )

        // 啟動可見Y軸監聽的狀態流
        kLineChartVisibleYJob?.cancel()
        // It collects this class's own published state rather than the response stream, so the Y
        // range is recomputed after candles, MA lines or the visible range change.
        kLineChartVisibleYJob = stockDayKLineAndSubChartsUiState.launchVisibleYFlow()
    }

    /**
     * Holds the main chart state; every writer uses update, so concurrent launches from gesture
     * callbacks do not overwrite each other's fields.
     */
    internal val _uiState = MutableStateFlow(KLineChartUiState())
    override val stockDayKLineAndSubChartsUiState: StateFlow<KLineChartUiState> =
        _uiState.asStateFlow()

    /**
     * K線副圖
     * ex. 成交量、當沖、主力進出、量差..
     */
    private val _subChartUiStateMap =
        MutableStateFlow<Map<Int, KLineSubChartUiState>>(emptyMap())
    /**
     * Maps each sub-chart's position in the requested type list to its state; entries are added or
     * replaced by later emissions and are not removed here.
     */
    override val stockDayKLineAndSubChartsSubChartUiStateMap: StateFlow<Map<Int, KLineSubChartUiState>> =
        _subChartUiStateMap.asStateFlow()

    /**
     * Starts as an empty shared flow that never emits, so any sub-chart collection started before
     * initStockDayKLineChart gets no data until it is started again.
     */
    private var kLineChartFlow: SharedFlow<GetStockDayKLineChartUseCase.Response> =
        MutableSharedFlow()

    /**
     * 個股日K線：主圖
     */
    private fun getKLineChartFlow(commodityId: String): Flow<GetStockDayKLineChartUseCase.Response> {
        val request = GetStockDayKLineChartUseCase.Request(commodityId = commodityId)
        return getStockDayKLineChartUseCase(request = request)
    }

    /**
     * 監聽並更新主圖
     */
    private fun SharedFlow<GetStockDayKLineChartUseCase.Response>.launchKLineChartFlow(
        maCountList: List<Int>,
        emaCountList: List<Int>,
    ): Job = onStart {
        // 顯示loading
        _uiState.update { it.copy(workingState = WorkingState.Loading) }
    }
        /**
         * 把 [GetStockDayKLineChartUseCase.Response] 轉換成 [KLineChartUiState]
         */
        .map { response ->
            getCandlesticksAndXLabels(responseCandlesticks = response.candlesticks)
        }
        /**
         * 組成MA線
         */
        .map { newUiState ->
            getMALists(
                newUiState = newUiState,
                maCountList = maCountList,
                emaCountList = emaCountList,
            )
        }
        /**
         * 在compute dispatcher執行
         */
        .flowOn(dispatcherProvider.compute())
        /**
         * Update UI
         */
        .onEach { newUiState ->

            _uiState.update { p ->
                p.copy(
                    // 顯示內容
                    workingState = WorkingState.Loaded,
                    candlesticks = newUiState.candlesticks,
                    maLists = newUiState.maLists,
                    maLabels = newUiState.maLabels,
                    xLabelList = newUiState.xLabelList,
                )
            }
        }
        .launchIn(scope = stockDayKLineAndSubChartsCoroutineScope)

    /**
     * 把 KLine API 的原始資料轉成 K 線圖所需參數
     */
    private fun getCandlesticksAndXLabels(
        responseCandlesticks: List<GetStockDayKLineChartUseCase.Response.Candlestick>,
    ): KLineChartUiState {
        // K棒
        val candleEntries = ArrayList<CandleEntry>()
        // X軸Label
        val xLabelList = ArrayList<KLineChartXLabel>()

        // Each candle's x is its list position, so three candles get x 0, 1 and 2; the highlight
        // and sub-chart code relies on entry position matching x.
        responseCandlesticks.forEachIndexed { index, candlestick ->
            // X軸座標；CandleEntry是從0開始append
            val xPosition = index.toFloat()

            // The last argument stores the raw response candlestick as the entry's data;
            // onStockDayKLineAndSubChartsHighlight casts it back to read priceChange and
            // priceChangePercentage.
            candleEntries.add(
                CandleEntry(
                    xPosition,
                    candlestick.highestPrice,
                    candlestick.lowestPrice,
                    candlestick.openingPrice,
                    candlestick.closingPrice,
                    candlestick,
                ),
            )

            // A formatter is built for each candle with the Taiwan locale and the default time
            // zone, and it formats the calendar's epoch millis into labels such as 2024/01/05.
            val formattedLabel = SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN)
                .format(candlestick.date.timeInMillis)
            xLabelList.add(KLineChartXLabel(index = xPosition, date = formattedLabel))
        }

        return KLineChartUiState(candlesticks = candleEntries, xLabelList = xLabelList)
    }

    /**
     * 載入成本線
     */
    private fun loadCostLines(commodityId: String, costLineTypes: List<StockCostLineType>) {
        // With no cost-line types, the published series is cleared synchronously and nothing is
        // launched, so old lines from a previous commodity do not stay on screen.
        if (costLineTypes.isEmpty()) {
            _costLineSeries.value = emptyList()
            return
        }
        // Calls the overload that takes the types first, inside the class scope, so the loading is
        // cancelled when that scope closes.
        stockDayKLineAndSubChartsCoroutineScope.launch {
            loadCostLines(costLineTypes, commodityId)
        }
    }

    /**
     * 庫存成本線：從第一根到最後一根K棒的水平線
     */
    internal fun inventoryCostSeries(averageCost: Double): StockCostLineSeries? {
        // Reads the current labels, so the result depends on the candles already loaded; before
        // the first response there are no labels and the result is null.
        val xLabelList = _uiState.value.xLabelList
        // With 250 candles, the line runs from Entry(0, cost) to Entry(249, cost), a flat segment
        // across all candles; the Double cost is narrowed to Float.
        val startIndex = xLabelList.firstOrNull()?.index ?: return null
        val endIndex = xLabelList.lastOrNull()?.index ?: return null
        val cost = averageCost.toFloat()
        return StockCostLineSeries(
            StockCostLineType.Inventory.displayName,
            listOf(Entry(startIndex, cost), Entry(endIndex, cost)),
        )
    }

    /**
     * 產生MA
     */
    private suspend fun getMALists(
        newUiState: KLineChartUiState,
        maCountList: List<Int>,
        emaCountList: List<Int>,
    ): KLineChartUiState {
        // 收盤價
        val closePrices: List<Float> = newUiState.candlesticks.map { it.close }

        // 移動平均
        // 從第(maCount - 1)根K棒產生MA；所以X軸的coordinate = MA count - 1 + index
        val maEntryLists = maCountList.map { maCount ->
            val request = GetMAListUseCase.Request(
                maCount = maCount,
                closePriceList = closePrices,
            )
            // The first MA value is placed at x = maCount - 1, so for a 5MA the first point sits
            // on the fifth candle (x = 4) and later points follow one per candle.
            getMAListUseCase(request).mapIndexed { index, value ->
                Entry((maCount - 1 + index).toFloat(), value.toFloat())
            }
        }

        // 指數平均
        // X 軸 coordinate = index
        val emaEntryLists = emaCountList.map { emaCount ->
            KLineIndicatorCalculator.calculateEma(
                values = closePrices.map { it.toDouble() },
                period = emaCount,
            ).mapIndexedNotNull { index, value -> value?.let { Entry(index.toFloat(), it.toFloat()) } }
        }

        // 合併MA與EMA
        val maLists = maEntryLists + emaEntryLists

        // 產生MA與EMA Labels
        val maLabels = maCountList.map { "${it}MA" }
        // For maCountList [5, 20] and emaCountList [12], the labels are 5MA, 20MA, 12EMA, in the
        // same order as maEntryLists + emaEntryLists, so label i names list i.
        val emaLabels = emaCountList.map { "${it}EMA" }
        val combineLabels = maLabels + emaLabels
        // Lists and labels go through filterDrawableMa together, and its pair replaces both
        // fields, so the two stay matched by index.
        val (filteredMaLists, filteredMaLabels) = filterDrawableMa(maLists, combineLabels)

        // Only maLists and maLabels change here; launchKLineChartFlow then copies the display
        // fields into the live state and keeps its range, highlight and gesture fields.
        return newUiState.copy(maLists = filteredMaLists, maLabels = filteredMaLabels)
    }

    /**
     * 監聽K線圖可見 Y 軸最大及最小值的狀態流
     */
    private fun Flow<KLineChartUiState>.launchVisibleYFlow(): Job = map { uiState ->
        // 只保留計算Y軸所需的欄位
        KLineChartUiState(
            candlesticks = uiState.candlesticks,
            maLists = uiState.maLists,
            visibleStartIndex = uiState.visibleStartIndex,
            visibleEndIndex = uiState.visibleEndIndex,
        )
    }
        .distinctUntilChanged()
        .map { newUiState -> getMaxAndMin(newUiState = newUiState) }
        .catch {
            // 計算Y軸失敗時忽略，Y軸不會動態縮放
        }
        .flowOn(dispatcherProvider.compute())
        .onEach { (maxY, minY) ->
            _uiState.update { p ->
                p.copy(visibleYMax = maxY, visibleYMin = minY)
            }
        }
        .launchIn(scope = stockDayKLineAndSubChartsCoroutineScope)

    /**
     * Truncates the visible indices to Int, so a window of -0.5 to 9.5 becomes 0..9 and covers
     * candles 0 through 9; a null index becomes 0, so with no range set only x = 0 is considered.
     */
    private fun getMaxAndMin(newUiState: KLineChartUiState): Pair<Float?, Float?> {
        // 起始
        val start = newUiState.visibleStartIndex?.toInt() ?: 0
        // 結束
        val end = newUiState.visibleEndIndex?.toInt() ?: 0

        // Max和Min候選池
        val maxYs = ArrayList<Float>()
        val minYs = ArrayList<Float>()

        // 過濾出可視範圍的資料
        val visibleCandlesticks = newUiState
            .candlesticks
            .filter { it.x.toInt() in start..end }

        // K線；最大 = 盤高、最小 = 盤低
        maxYs.addAll(visibleCandlesticks.map { it.high })
        // Candle highs go only into the max pool and lows only into the min pool, while each MA
        // value goes into both, so a line above or below the candles widens the range.
        minYs.addAll(visibleCandlesticks.map { it.low })
        // 移動均線
        newUiState.maLists.forEach { maList ->
            val filteredMaList = maList
                .filter { it.x.toInt() in start..end }

            maxYs.addAll(filteredMaList.map { it.y })
            minYs.addAll(filteredMaList.map { it.y })
        }

        // If the window contains no candles or MA points, both values are null and the stored
        // visibleYMax and visibleYMin become null.
        val maxY = maxYs.maxOrNull()
        val minY = minYs.minOrNull()
        return maxY to minY
    }

    /**
     * 初始化：個股日K線副圖
     */
    override fun initStockDayKLineSubCharts(
        commodityId: String,
        subChartTypes: List<KLineSubChartType>,
    ) {
        // The type list is set inside a launch while the collector below starts at once, so the
        // new job may first see the previous list; flatMapLatest then switches to the new one.
        stockDayKLineAndSubChartsCoroutineScope.launch {
            subChartTypesFlow.update { subChartTypes }
        }

        // 啟動副圖流
        subChartsJob?.cancel()
        // Captures the current kLineChartFlow, so a later initStockDayKLineChart that builds a new
        // shared flow is only seen after this method is called again.
        subChartsJob = subChartTypesFlow.launchKLineSubChartMapFlow(
            kLineChartFlow = kLineChartFlow,
            commodityId = commodityId,
        )
    }

    /**
     * 設定欲產生的副圖
     */
    private val subChartTypesFlow = MutableStateFlow<List<KLineSubChartType>>(emptyList())

    private var subChartsJob: Job? = null

    /**
     * The catch sits after flatMapLatest, so one failing sub-chart flow ends the whole collection
     * and no sub-chart updates again until this job is restarted.
     */
    private fun Flow<List<KLineSubChartType>>.launchKLineSubChartMapFlow(
        kLineChartFlow: SharedFlow<GetStockDayKLineChartUseCase.Response>,
        commodityId: String,
    ): Job = this
        /**
         * 根據需求，個別產生 [KLineSubChartUiState]
         */
        .flatMapLatest { subChartTypes ->
            getKLineSubChartUiStatePairFlow(
                types = subChartTypes,
                kLineChartFlow = kLineChartFlow,
                commodityId = commodityId,
            )
        }
        .catch {
            // 副圖產生失敗時忽略
        }
        /**
         * 在compute dispatcher執行
         */
        .flowOn(dispatcherProvider.compute())
        /**
         * Update UI
         */
        .onEach { (index, newUiSubState) ->
            _subChartUiStateMap.update { subChartMap ->
                val copyMap = subChartMap.toMutableMap()
                // Only the data comes from the new emission; the highlight, initialized-range,
                // scrollable and scrolling values are carried over from the entry at the same
                // index, with defaults false, true and false for a new index.
                val oldUiSubState = subChartMap[index]
                copyMap[index] = newUiSubState.copy(
                    highlightXIndex = oldUiSubState?.highlightXIndex,
                    isInitializedRange = oldUiSubState?.isInitializedRange ?: false,
                    scrollable = oldUiSubState?.scrollable ?: true,
                    isScrolling = oldUiSubState?.isScrolling ?: false,
                )
                copyMap
            }
        }
        .launchIn(scope = stockDayKLineAndSubChartsCoroutineScope)

    /**
     * 根據需求，個別產生 [KLineSubChartUiState]
     */
    private fun getKLineSubChartUiStatePairFlow(
        types: List<KLineSubChartType>,
        kLineChartFlow: SharedFlow<GetStockDayKLineChartUseCase.Response>,
        commodityId: String,
    ): Flow<Pair<Int, KLineSubChartUiState>> {
        // The index is the type's position in the requested list, so [Volume, Macd] fill keys 0
        // and 1; the merged flows run concurrently, and an empty list completes at once without
        // touching the map.
        return types.mapIndexed { index, type ->
            getKLineSubChartUiStateFlow(
                typeIndex = index,
                type = type,
                kLineChartFlow = kLineChartFlow,
                commodityId = commodityId,
            )
        }
            .merge()
    }

    /**
     * Six sub-chart types are matched here; any other type gets emptyFlow, so its index never gets
     * an entry in the map.
     */
    private fun getKLineSubChartUiStateFlow(
        typeIndex: Int,
        type: KLineSubChartType,
        kLineChartFlow: SharedFlow<GetStockDayKLineChartUseCase.Response>,
        commodityId: String,
    ): Flow<Pair<Int, KLineSubChartUiState>> = if (type is KLineSubChartType.Volume) {
        kLineChartFlow.toKLineSubChartUiStateVolumeFlow(
            typeIndex = typeIndex,
        )
    } else if (type is KLineSubChartType.DayTrading) {
        kLineChartFlow.toKLineSubChartUiStateDayTradingFlow(
            typeIndex = typeIndex,
        )
    } else if (type is KLineSubChartType.MajorVolume) {
        // These four flows use flatMapLatest, so a new response cancels the data still being
        // fetched for the previous one, and any result that is not the expected subtype is dropped
        // by mapNotNull.
        kLineChartFlow.toKLineSubChartUiStateMajorVolumeFlow(
            typeIndex = typeIndex,
            commodityId = commodityId,
        )
    } else if (type is KLineSubChartType.VolumeDiff) {
        kLineChartFlow.toKLineSubChartUiStateVolumeDiffFlow(
            typeIndex = typeIndex,
            commodityId = commodityId,
        )
    } else if (type is KLineSubChartType.Macd) {
        kLineChartFlow.toKLineSubChartUiStateMacdFlow(
            typeIndex = typeIndex,
            commodityId = commodityId,
        )
    } else if (type is KLineSubChartType.Kd) {
        kLineChartFlow.toKLineSubChartUiStateKdFlow(
            typeIndex = typeIndex,
            commodityId = commodityId,
        )
    } else {
        emptyFlow()
    }

    /**
     * 成交量
     */
    private fun SharedFlow<GetStockDayKLineChartUseCase.Response>.toKLineSubChartUiStateVolumeFlow(
        typeIndex: Int,
    ): Flow<Pair<Int, KLineSubChartUiState.Volume>> = map { response ->
        KLineSubChartUiState.Volume(
            volumes = response.candlesticks.mapIndexed { index, candlestick ->
                BarEntry(index.toFloat(), candlestick.volume.toFloat())
            },
        )
    }
        .map { newUiSubState -> typeIndex to newUiSubState }

    /**
     * 當沖
     */
    private fun SharedFlow<GetStockDayKLineChartUseCase.Response>.toKLineSubChartUiStateDayTradingFlow(
        typeIndex: Int,
    ): Flow<Pair<Int, KLineSubChartUiState.DayTrading>> = map { response ->
        KLineSubChartUiState.DayTrading(
            dayTrades = response.candlesticks.mapIndexed { index, candlestick ->
                BarEntry(index.toFloat(), (candlestick.dayTradingVolume ?: 0.0).toFloat())
            },
            dayTradePercentages = response.candlesticks.mapIndexed { index, candlestick ->
                Entry(index.toFloat(), (candlestick.dayTradingPercentage ?: 0.0).toFloat())
            },
        )
    }
        .map { newUiSubState -> typeIndex to newUiSubState }

    /**
     * 主力進出
     */
    private fun SharedFlow<GetStockDayKLineChartUseCase.Response>.toKLineSubChartUiStateMajorVolumeFlow(
        typeIndex: Int,
        commodityId: String,
    ): Flow<Pair<Int, KLineSubChartUiState.MajorVolume>> = flatMapLatest { response ->
        majorVolumeChart.getCombinedData(
            commodityId = commodityId,
            calendarList = response.candlesticks.map { it.date },
        )
    }
        .mapNotNull { newUiSubState -> (newUiSubState as? KLineSubChartUiState.MajorVolume)?.let { typeIndex to it } }

    /**
     * 量差(主力動向)
     */
    private fun SharedFlow<GetStockDayKLineChartUseCase.Response>.toKLineSubChartUiStateVolumeDiffFlow(
        typeIndex: Int,
        commodityId: String,
    ): Flow<Pair<Int, KLineSubChartUiState.VolumeDiff>> = flatMapLatest { response ->
        volumeDiffChart.getCombinedData(
            commodityId = commodityId,
            calendarList = response.candlesticks.map { it.date },
        )
    }
        .mapNotNull { newUiSubState -> (newUiSubState as? KLineSubChartUiState.VolumeDiff)?.let { typeIndex to it } }

    /**
     * MACD
     */
    private fun SharedFlow<GetStockDayKLineChartUseCase.Response>.toKLineSubChartUiStateMacdFlow(
        typeIndex: Int,
        commodityId: String,
    ): Flow<Pair<Int, KLineSubChartUiState.Macd>> = flatMapLatest { response ->
        macdChart.getCombinedData(
            commodityId = commodityId,
            calendarList = response.candlesticks.map { it.date },
        )
    }
        .mapNotNull { newUiSubState -> (newUiSubState as? KLineSubChartUiState.Macd)?.let { typeIndex to it } }

    /**
     * KD
     */
    private fun SharedFlow<GetStockDayKLineChartUseCase.Response>.toKLineSubChartUiStateKdFlow(
        typeIndex: Int,
        commodityId: String,
    ): Flow<Pair<Int, KLineSubChartUiState.Kd>> = flatMapLatest { response ->
        kdChart.getCombinedData(
            commodityId = commodityId,
            calendarList = response.candlesticks.map { it.date },
        )
    }
        .mapNotNull { newUiSubState -> (newUiSubState as? KLineSubChartUiState.Kd)?.let { typeIndex to it } }

    /**
     * K線圖初始化可視範圍
     */
    override fun onStockDayKLineAndSubChartsInitializedRange(
        visibleStartIndex: Float,
        visibleEndIndex: Float,
    ) {
        // Marks the initial range as applied and stores the visible window, which also triggers
        // the visible-Y collector to recompute the bounds.
        stockDayKLineAndSubChartsCoroutineScope.launch {
            _uiState.update { newUiState ->
                newUiState.copy(
                    isInitializedRange = true,
                    visibleStartIndex = visibleStartIndex,
                    visibleEndIndex = visibleEndIndex,
                )
            }
        }
    }

    /**
     * K線副圖初始化可視範圍
     */
    override fun onStockDayKLineAndSubChartsSubChartInitializedRange(index: Int) {
        stockDayKLineAndSubChartsCoroutineScope.launch {
            // The return@launch inside update leaves without writing when there is no state at
            // that index, so an unknown index changes nothing.
            _subChartUiStateMap.update { subChartMap ->
                val copyUiSubState = subChartMap[index] ?: return@launch
                val copyMap = subChartMap.toMutableMap()
                copyMap[index] = copyUiSubState.copy(
                    isInitializedRange = true,
                )
                copyMap
            }
        }
    }

    /**
     * 點擊坐標
     */
    override fun onStockDayKLineAndSubChartsHighlight(highlightXIndex: Float?) {
        stockDayKLineAndSubChartsCoroutineScope.launch {
            _uiState.update { newUiState ->
                // 點擊null -> 清除高亮資訊
                if (highlightXIndex == null) {
                    newUiState.copy(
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
                    // Looks up the candle by truncated list position, which matches x because
                    // candles are built one per index; a tap at 3.0 reads candle 3, and an index
                    // out of range gives null prices.
                    val candlestickEntry = newUiState
                        .candlesticks
                        .getOrNull(highlightXIndex.toInt())
                    val candlestickResponse = candlestickEntry
                        ?.data as? GetStockDayKLineChartUseCase.Response.Candlestick

                    // 各MA在點擊位置與前一根的值
                    val highlightBoardMAs = newUiState.maLists.map { maList ->
                        val point = maList.firstOrNull { it.x == highlightXIndex }?.y
                        // The MA value and the previous one are matched by exact float x, so for a
                        // 20MA tapped at x = 19 the previous point x = 18 does not exist and
                        // yesterdayMA is null.
                        val prePoint = maList.firstOrNull { it.x == (highlightXIndex - 1) }?.y
                        KLineChartUiState.HighlightBoardMA(
                            ma = point,
                            yesterdayMA = prePoint,
                        )
                    }

                    newUiState.copy(
                        // 產生highlight
                        highlightXIndex = highlightXIndex,
                        // 高亮價格
                        highlightBoardOpeningPrice = candlestickEntry?.open,
                        highlightBoardHighestPrice = candlestickEntry?.high,
                        highlightBoardLowestPrice = candlestickEntry?.low,
                        highlightBoardClosePrice = candlestickEntry?.close,
                        // 漲跌
                        highlightBoardPriceChanged = candlestickResponse?.priceChange?.toFloat(),
                        highlightBoardPriceQuoteChanged = candlestickResponse?.priceChangePercentage?.toFloat(),
                        // 高亮ma
                        highlightBoardMAs = highlightBoardMAs,
                    )
                }
            }

            // 副圖同步調整highlight
            _subChartUiStateMap.update { subChartMap ->
                val copyMap = subChartMap.toMutableMap()
                // Every sub-chart gets the same highlight index as the main chart, and null clears
                // it, so the crosshair lines up across all charts.
                subChartMap
                    .toList()
                    // 產生highlightXIndex
                    .forEach { (index, oldUiSubState) ->
                        copyMap[index] = if (highlightXIndex == null) {
                            oldUiSubState.copy(highlightXIndex = null)
                        } else {
                            oldUiSubState.copy(
                                highlightXIndex = highlightXIndex,
                            )
                        }
                    }
                copyMap
            }
        }
    }

    /**
     * Gesture start:能滑不能點
     */
    override fun onStockDayKLineAndSubChartsChartGestureStart() {
        stockDayKLineAndSubChartsCoroutineScope.launch {
            // isHighlightLineVisible is reset at every gesture start and set again only by a translate that
            // moves past the boundaries.
            _uiState.update { it.copy(isScrolling = true, isHighlightLineVisible = false) }

            // At gesture start every sub-chart is made scrollable with isScrolling false;
            // isScrolling only becomes true again through a translate that passes the boundary
            // checks.
            _subChartUiStateMap.update { subChartMap ->
                val copyMap = subChartMap.toMutableMap()
                subChartMap
                    .toList()
                    // 副圖scrollable都改能Scrolling
                    .forEach { (index, oldUiSubState) ->
                        copyMap[index] = oldUiSubState.copy(
                            scrollable = true,
                            isScrolling = false,
                        )
                    }
                copyMap
            }
        }
    }

    /**
     * gesture long pressed:能點不能滑
     */
    override fun onStockDayKLineAndSubChartsChartLongPressed() {
        stockDayKLineAndSubChartsCoroutineScope.launch {
            // A long press stops scrolling on the main chart and makes each sub-chart
            // non-scrollable, so the press moves the highlight instead of panning.
            _uiState.update { it.copy(isScrolling = false) }
            _subChartUiStateMap.update { subChartMap ->
                val copyMap = subChartMap.toMutableMap()
                subChartMap
                    .toList()
                    // 副圖都改能點不能滑
                    .forEach { (index, oldUiSubState) ->
                        copyMap[index] = oldUiSubState.copy(
                            scrollable = false,
                        )
                    }
                copyMap
            }
        }
    }

    /**
     * 縮放
     */
    override fun onStockDayKLineAndSubChartsChartScale(
        lowestVisibleX: Float,
        highestVisibleX: Float,
    ) {
        // A scale writes the new window without the edge checks that translate uses and leaves
        // isHighlightLineVisible unchanged.
        stockDayKLineAndSubChartsCoroutineScope.launch {
            _uiState.update { oldUiState ->
                // 縮放：更新可視化範圍
                oldUiState.copy(
                    visibleStartIndex = lowestVisibleX,
                    visibleEndIndex = highestVisibleX,
                )
            }
        }
    }

    /**
     * 滑動
     */
    override fun onStockDayKLineAndSubChartsChartTranslate(
        lowestVisibleX: Float,
        highestVisibleX: Float,
    ) {
        // Each candle spans one unit centred on its x, so -0.5 is the left edge of the first
        // candle; with 100 candles, a right edge of 99.5 is the last candle's edge, and both cases
        // leave the main state unchanged.
        stockDayKLineAndSubChartsCoroutineScope.launch {
            // K線
            _uiState.update { oldUiState ->
                // 第一筆資料X中心在螢幕最左邊時不更新
                if (lowestVisibleX == -0.5f) return@update oldUiState

                // 最後一筆資料X中心在螢幕最右邊時不更新
                if (highestVisibleX == (oldUiState.candlesticks.size - 0.5f)) {
                    return@update oldUiState
                }
                // 左右滑動：更新可視化範圍
                oldUiState.copy(
                    isHighlightLineVisible = true,
                    visibleStartIndex = lowestVisibleX,
                    visibleEndIndex = highestVisibleX,
                )
            }

            // 副圖
            _subChartUiStateMap.update { oldUiSubStateMap ->
                val copyMap = oldUiSubStateMap.toMutableMap()
                oldUiSubStateMap
                    .toList()
                    .forEach { (index, subState) ->
                        if (
                            // 第一筆
                            lowestVisibleX == -0.5f ||
                            // 最後一筆
                            subState.getEndBoundaryCondition(highestVisibleX)
                        ) return@forEach

                        // Sub-charts are marked scrolling only when the left edge is not -0.5 and
                        // getEndBoundaryCondition returns false for that sub-chart; otherwise the
                        // entry stays as it was.
                        copyMap[index] = subState.copy(isScrolling = true)
                    }
                copyMap
            }
        }
    }
}
