/*
 * Loads a commodity's monthly candlestick history, turns it into chart entries with MA and EMA
 * lines plus volume sub-charts, and holds all chart state in StateFlows for the view.
 * initStockMonthKLineAndSubCharts must run first: it builds one retried, shared K-line flow and
 * starts three collectors on the closeable scope, for main chart data, the visible Y range and the
 * sub-chart map. Each gesture callback launches a coroutine that updates _uiState,
 * _subChartUiStateMap or both. The visible-Y collector reads _uiState, so scale and translate
 * events lead to a new visibleYMax and visibleYMin.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.kchart.cost.GetStockCostLineUseCase
import com.privovio.publicfeature.domain.usecase.kchart.cost.GetStockInventoryCostUseCase
import com.privovio.publicfeature.domain.usecase.kchart.cost.data.StockCostLineType
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockMonthKLineChartUseCase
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState.Companion.copy
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState.Companion.getEndBoundaryCondition

/**
 * 個股月線走勢圖與副圖 Model
 *
 * 職責：
 * - 管理 K 線歷史資料的載入與狀態
 * - 管理副圖資料的初始化（依副圖類型載入對應資料）
 * - 處理圖表互動事件（十字線、手勢、縮放等）
 */
@Suppress("DuplicatedCode")
internal class StockMonthKLineAndSubChartsModel(
    private val getStockMonthKLineChartUseCase: GetStockMonthKLineChartUseCase,
    private val getMAListUseCase: GetMAListUseCase,
    internal val getStockCostLineUseCase: GetStockCostLineUseCase,
    internal val getStockInventoryCostUseCase: GetStockInventoryCostUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    override val stockMonthKLineAndSubChartsCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope()
) : StockMonthKLineAndSubChartsModelDelegate {
    // 狀態與唯讀流
    /** 成本線顯示狀態 */
    internal val _costLineSeries = MutableStateFlow<List<StockCostLineSeries>>(emptyList())
    override val stockMonthKLineCostLineSeries = _costLineSeries.asStateFlow()

    /**
     * Single source of main chart state; the two data collectors and every event handler write it
     * through update, so each writer changes only its own fields and keeps the rest.
     */
    internal val _uiState = MutableStateFlow(KLineChartUiState())
    override val stockMonthKLineAndSubChartsUiState = _uiState.asStateFlow()

    /**
     * Keys are positions in the current subChartTypes list, not types, so the same type at another
     * position is a different entry.
     */
    private val _subChartUiStateMap = MutableStateFlow<Map<Int, KLineSubChartUiState>>(emptyMap())
    override val stockMonthKLineAndSubChartsSubChartUiStateMap = _subChartUiStateMap.asStateFlow()
    /**
     * Setting this restarts the flatMapLatest in launchKLineSubChartMapFlow; a StateFlow ignores a
     * value equal to the current one, so an equal list does not restart it.
     */
    private val subChartTypesFlow = MutableStateFlow<List<KLineSubChartType>>(emptyList())
    /**
     * Holds the collectors from the previous init so a new init can cancel them before starting
     * fresh ones on the same shared state.
     */
    private var collectorJobs: List<Job> = emptyList()

    /**
     * 初始化個股月線圖與副圖
     *
     * @param commodityId 商品 ID
     * @param maCountList 主圖 MA 天數列表
     * @param emaCountList 主圖 EMA 天數列表
     * @param costLineTypes 需要顯示的成本線類型列表（空清單代表不查 API，隱藏所有成本線）
     * @param subChartTypes 副圖類型列表
     */
    override fun initStockMonthKLineAndSubCharts(
        commodityId: String,
        maCountList: List<Int>,
        emaCountList: List<Int>,
        costLineTypes: List<StockCostLineType>,
        subChartTypes: List<KLineSubChartType>
    ) {
        // Cost lines load on their own path; an empty type list clears them at once, before any
        // coroutine is launched.
        loadCostLines(commodityId, costLineTypes)
        stockMonthKLineAndSubChartsCoroutineScope.launch {
            _uiState.update {
                it.copy(
                    maCountList = maCountList
                )
            }
        }
        // Clearing the flag asks the view to set its initial visible range again;
        // onStockMonthKLineAndSubChartsInitializedRange sets it back to true.
        stockMonthKLineAndSubChartsCoroutineScope.launch {
            _uiState.update {
                it.copy(
                    isInitializedRange = false
                )
            }
        }
        stockMonthKLineAndSubChartsCoroutineScope.launch {
            subChartTypesFlow.update {
                subChartTypes
            }
        }
        // The predicate accepts every error, so every failure goes back to the retry operator, and
        // catch only sees errors that get past it. shareIn with replay 1 runs the use case once
        // for both the main and sub-chart collectors, and a sub-chart flow subscribed later still
        // gets the latest response. WhileSubscribed stops the upstream once no collector remains.
        val kLineChartFlow = getKLineChartFlow(commodityId)
            .retryWithExponentialDelay(
                predicate = { _, _ -> true }
            )
            .catch { throwable ->
                _uiState.update {
                    // Only workingState changes on failure, so candles from an earlier load stay
                    // visible.
                    it.copy(
                        workingState = WorkingState.Error(throwable)
                    )
                }
            }
            .shareIn(
                scope = stockMonthKLineAndSubChartsCoroutineScope,
                started = SharingStarted.WhileSubscribed(),
                replay = 1
            )
        // Cancelling first means old collectors stop writing before the new ones start; the old
        // shared flow then loses its subscribers and stops.
        collectorJobs.forEach { it.cancel() }
        collectorJobs = listOf(
            launchKLineChartFlow(kLineChartFlow,maCountList,emaCountList),
            launchVisibleYFlow(stockMonthKLineAndSubChartsUiState),
            launchKLineSubChartMapFlow(subChartTypesFlow, kLineChartFlow)
        )
    }

    /**
     * 取得 K 線圖資料流（依商品 ID 查詢歷史資料）
     *
     * @param commodityId 商品 ID
     * @return K 線圖資料流
     */
    private fun getKLineChartFlow(
        commodityId: String
    ): Flow<GetStockMonthKLineChartUseCase.Response> {
        val request = GetStockMonthKLineChartUseCase.Request(commodityId)
        return getStockMonthKLineChartUseCase(request)
    }

    /**
     * 啟動 K 線圖資料流與主圖指標計算（K 線蠟燭與 MA 線合併處理）
     *
     * 整合流程：
     * 1. 接收 K 線資料
     * 2. 計算 MA 線
     * 3. 組成完整的 UI 狀態
     * 4. 更新主 UI 狀態
     *
     * @param candlestickChartFlow K 線圖資料流
     * @param maCountList 計算 MA 的天數列表
     * @param emaCountList 計算 EMA 的天數列表
     * @return Job 可用於取消流處理
     */
    private fun launchKLineChartFlow(
        candlestickChartFlow: SharedFlow<GetStockMonthKLineChartUseCase.Response>,
        maCountList: List<Int>,
        emaCountList: List<Int>
    ) = candlestickChartFlow.onStart {
            // onStart runs each time collection starts, so Loading is shown before the first
            // response arrives.
            _uiState.update {
                it.copy(workingState = WorkingState.Loading)
            }
        }.map {
            // Both map steps run on the compute dispatcher because flowOn moves only the operators
            // above it; the onEach below runs in the scope's own context.
            getCandlesticksAndXLabels(it.candlesticks)
        }.map {
            // 推送至背景運算執行緒
            getMALists(
                newUiState = it,
                maCountList = maCountList,
                emaCountList = emaCountList
            )
        }.flowOn(
            // 計算耗時，推送至背景運算執行緒
            dispatcherProvider.compute()
        ).onEach { newUiState ->
            _uiState.update {
                // Only the data fields are copied, so the visible range, highlight and scroll
                // flags set by gestures survive a data refresh.
                it.copy(
                    workingState = WorkingState.Loaded,
                    candlesticks = newUiState.candlesticks,
                    maLists = newUiState.maLists,
                    maLabels = newUiState.maLabels,
                    xLabelList = newUiState.xLabelList
                )
            }
        }.launchIn(stockMonthKLineAndSubChartsCoroutineScope)

    /**
     * 將 K 線資訊轉換為月線圖表所需的狀態物件
     *
     * @param responseCandlesticks 網路資料中的 K 線資訊
     * @return 圖表要顯示的 K 線資訊
     */
    private fun getCandlesticksAndXLabels(
        responseCandlesticks: List<GetStockMonthKLineChartUseCase.Response.Candlestick>
    ): KLineChartUiState {
        // X is the list position, not a time value, so candle i sits at x = i; volume bars use the
        // same index, which keeps the main chart and sub-charts aligned.
        val candlesticks = arrayListOf<CandleEntry>()
        val xLabelList = arrayListOf<KLineChartXLabel>()
        responseCandlesticks.forEachIndexed { index, it ->
            val candlestick = CandleEntry(
                index.toFloat(),
                it.highestPrice,
                it.lowestPrice,
                it.openingPrice,
                it.closingPrice,
                it
            )
            candlesticks.add(candlestick)
            // The yyyy/MM/dd label is formatted with the Taiwan locale, and each label carries the
            // same float index as its candle.
            val localDate = SimpleDateFormat("yyyy/MM/dd", Locale.TAIWAN).format(it.date.timeInMillis)
            val xLabel = KLineChartXLabel(
                index = index.toFloat(),
                date = localDate
            )
            xLabelList.add(xLabel)
        }
        return KLineChartUiState(
            candlesticks = candlesticks,
            xLabelList = xLabelList
        )
    }

    /**
     * 載入成本線資料，空清單時直接清除成本線
     *
     * @param commodityId 商品 ID
     * @param costLineTypes 需要顯示的成本線類型列表
     */
    private fun loadCostLines(
        commodityId: String,
        costLineTypes: List<StockCostLineType>
    ) {
        // With no types there is nothing to query, so any earlier cost lines are removed at once.
        if (costLineTypes.isEmpty()) {
            _costLineSeries.value = emptyList()
            return
        }
        // Calls the loadCostLines overload that takes the types first, inside the scope.
        stockMonthKLineAndSubChartsCoroutineScope.launch {
            loadCostLines(costLineTypes, commodityId)
        }
    }

    /**
     * 以庫存平均成本建立橫跨整個 X 軸的水平成本線
     *
     * @param averageCost 庫存平均成本
     * @return 成本線資料，尚無 X 軸標籤時為 null
     */
    internal fun inventoryCostSeries(averageCost: Double): StockCostLineSeries? {
        // Reads the current state, so this returns null until K-line data has produced labels.
        // With labels 0 to 59 and an average cost of 12.5, the line runs from (0, 12.5) to (59,
        // 12.5).
        val xLabelList = _uiState.value.xLabelList
        val firstIndex = xLabelList.firstOrNull()?.index ?: return null
        val lastIndex = xLabelList.lastOrNull()?.index ?: return null
        val cost = averageCost.toFloat()
        return StockCostLineSeries(
            StockCostLineType.Inventory.displayName,
            listOf(Entry(firstIndex, cost), Entry(lastIndex, cost))
        )
    }

    /** 取得移動平均線資料清單, 並合併至 uistate 中 */
    private suspend fun getMALists(
        newUiState: KLineChartUiState,
        maCountList: List<Int>,
        emaCountList: List<Int>
    ): KLineChartUiState {
        // The closes keep candle order, so position i in closes matches candle x = i.
        val closes = newUiState.candlesticks.map { it.close }
        // The i-th MA value is placed at x = days - 1 + i, on the candle that completes its first
        // window; with days = 5, the first value lands at x = 4.
        val maList = maCountList.map { days ->
            val request = GetMAListUseCase.Request(days, closes)
            getMAListUseCase(request).mapIndexed { index, price ->
                Entry((days - 1 + index).toFloat(), price.toFloat())
            }
        }
        // The EMA result keeps candle positions and marks missing values with null;
        // mapIndexedNotNull drops those nulls but keeps the original index as x, so no offset is
        // needed.
        val emaList = emaCountList.map { days ->
            KLineIndicatorCalculator.calculateEma(closes.map { it.toDouble() }, days)
                .mapIndexedNotNull { index, value ->
                    value?.let { Entry(index.toFloat(), it.toFloat()) }
                }
        }
        // MA lists come before EMA lists, and the labels are built in the same order, so list i
        // and label i describe the same line before filtering.
        val allLists = maList + emaList
        val maLabels = maCountList.map { "${it}MA" } + emaCountList.map { "${it}EMA" }
        // The filtered lists and labels replace both fields together, and the highlight board
        // later reads maLists in this order.
        val (filteredLists, filteredLabels) = filterDrawableMa(allLists, maLabels)
        return newUiState.copy(
            maLists = filteredLists,
            maLabels = filteredLabels
        )
    }

    /**
     * 啟動短時窗 Y 軸縮放監聽流程, 此流程用於當使用者透過手勢縮放或平移橫軸內容時, 重新計算可視區間內的最大與最小值.
     */
    private fun launchVisibleYFlow(
        candlestickUiStateFlow: Flow<KLineChartUiState>
    ) = candlestickUiStateFlow.map { uiState ->
            // 只保留計算最大與最小值所需的欄位
            KLineChartUiState(
                candlesticks = uiState.candlesticks,
                maLists = uiState.maLists,
                visibleStartIndex = uiState.visibleStartIndex,
                visibleEndIndex = uiState.visibleEndIndex
            )
        }.distinctUntilChanged().map {
            // Mapping to only candles, MA lists and the visible range, then applying
            // distinctUntilChanged, means highlight or scroll changes cause no recomputation. An
            // exception ends this collector quietly, and the Y range then keeps its last values
            // until the next init.
            getMaxAndMin(it)
        }.catch {
            // 捕獲可能的異常, 避免閃退
        }.flowOn(
            // 計算較耗時, 改成背景運算執行緒
            dispatcherProvider.compute()
        ).onEach { (maxY, minY) ->
            _uiState.update { state ->
                state.copy(
                    visibleYMax = maxY,
                    visibleYMin = minY
                )
            }
        }.launchIn(stockMonthKLineAndSubChartsCoroutineScope)

    /** 取得可視區間中最大與最小值 */
    private fun getMaxAndMin(newUiState: KLineChartUiState): Pair<Float?, Float?> {
        // A null bound counts as 0, so before any range is reported only the candle at x = 0 is
        // measured.
        val visibleStartIndex = newUiState.visibleStartIndex ?: 0F
        val visibleEndIndex = newUiState.visibleEndIndex ?: 0F
        val candlestickHighestList = mutableListOf<Float>()
        val candlestickLowestList = mutableListOf<Float>()
        // Bounds are truncated to Int; a visible range of 3.6 to 10.4 covers candles 3 to 10
        // inclusive.
        val candlestickList = newUiState.candlesticks.filter {
            it.x.toInt() in visibleStartIndex.toInt() .. visibleEndIndex.toInt()
        }
        val candlestickHighestListByCandlestick = candlestickList.map { it.high }
        val candlestickLowestListByCandlestick = candlestickList.map { it.low }
        candlestickHighestList.addAll(candlestickHighestListByCandlestick)
        candlestickLowestList.addAll(candlestickLowestListByCandlestick)
        // Visible MA values widen both the maximum and the minimum, so lines above or below the
        // candles are not clipped.
        newUiState.maLists.forEach { line ->
            val entryArray = line.filter {
                it.x.toInt() in visibleStartIndex.toInt() .. visibleEndIndex.toInt()
            }
            entryArray.map { it.y }.let { yList ->
                candlestickHighestList.addAll(yList)
                candlestickLowestList.addAll(yList)
            }
        }
        // Empty lists give null, for example before any candles are loaded.
        val maxPrice = candlestickHighestList.maxOrNull()
        val minPrice = candlestickLowestList.minOrNull()
        return maxPrice to minPrice
    }

    /**
     * 管理副圖 UI 狀態流，負責收集副圖類型並依序建立對應 UI Flow
     *
     * @param subChartTypesFlow 副圖類型清單流
     * @param candlestickChartFlow K 線圖資料流（作為所有副圖的資料來源）
     * @return Job 可用於取消流處理
     */
    private fun launchKLineSubChartMapFlow(
        subChartTypesFlow: Flow<List<KLineSubChartType>>,
        candlestickChartFlow: SharedFlow<GetStockMonthKLineChartUseCase.Response>
    ) = subChartTypesFlow
            .flatMapLatest { types ->
                _subChartUiStateMap.update { original ->
                    original.filterKeys { types.getOrNull(it) is KLineSubChartType.Volume }
                }
                // Before this, the map was pruned to keys whose position in the new list holds
                // Volume; with types [Volume, KD], key 0 stays and key 1 is removed, and keys past
                // the list's end go too. Each position gets its own flow and the flows are merged,
                // so entries update independently; only Volume produces data, any other type
                // yields no entry, and each bar uses x = candle index with the response
                // candlestick attached.
                getKLineSubChartUiStatePairFlow(
                    types = types,
                    candlestickChartFlow = candlestickChartFlow
                )
            }.catch {
                // 捕獲可能的異常
            }.flowOn(
                // 計算耗時，推送至背景運算執行緒
                dispatcherProvider.compute()
            ).onEach { (index, uiState) ->
                _subChartUiStateMap.update {
                    // New data is combined with the interaction fields already stored for that
                    // index, so a refresh keeps the highlight, range flag and scroll state. A new
                    // index starts uninitialized, scrollable and not scrolling.
                    val updatedMap = it.toMutableMap()
                    val existingUiState = it[index]
                    updatedMap.put(
                        key = index,
                        value = uiState.copy(
                            highlightXIndex = existingUiState?.highlightXIndex,
                            isInitializedRange = existingUiState?.isInitializedRange ?: false,
                            scrollable = existingUiState?.scrollable ?: true,
                            isScrolling = existingUiState?.isScrolling ?: false
                        )
                    )
                    updatedMap
                }
            }.launchIn(stockMonthKLineAndSubChartsCoroutineScope)

    /**
     * 依副圖類型清單建立對應的 UI Flow，將副圖類型轉為具有索引的 UI 狀態 Flow
     *
     * @param types 副圖類型清單
     * @param candlestickChartFlow K 線圖資料流
     * @return 包含副圖索引與 UI 狀態的 Pair Flow
     */
    private fun getKLineSubChartUiStatePairFlow(
        types: List<KLineSubChartType>,
        candlestickChartFlow: SharedFlow<GetStockMonthKLineChartUseCase.Response>
    ): Flow<Pair<Int, KLineSubChartUiState>> =
        types.mapIndexed { index, type ->
            getKLineSubChartUiStateFlow(
                typeIndex = index,
                type = type,
                candlestickChartFlow = candlestickChartFlow
            )
        }.merge()

    /**
     * 依副圖類型建立對應的資料轉換 Flow，根據不同副圖類型執行相應的資料處理
     *
     * @param typeIndex 副圖在清單中的索引
     * @param type 副圖類型（成交量、KD 指標等）
     * @param candlestickChartFlow K 線圖資料流
     * @return 包含副圖索引與 UI 狀態的 Flow
     */
    private fun getKLineSubChartUiStateFlow(
        typeIndex: Int,
        type: KLineSubChartType,
        candlestickChartFlow: SharedFlow<GetStockMonthKLineChartUseCase.Response>
    ): Flow<Pair<Int, KLineSubChartUiState>> = when (type) {
            is KLineSubChartType.Volume -> toKLineSubChartUiStateVolumeFlow(
                candlestickChartFlow = candlestickChartFlow,
                typeIndex = typeIndex
            )
            else -> emptyFlow()
        }

    /**
     * 處理成交量副圖資料轉換，將 K 線資訊轉換為成交量副圖 UI 狀態
     *
     * @param candlestickChartFlow K 線圖資料流
     * @param typeIndex 副圖在清單中的索引
     * @return 包含索引與成交量副圖 UI 狀態的 Pair Flow
     */
    private fun toKLineSubChartUiStateVolumeFlow(
        candlestickChartFlow: SharedFlow<GetStockMonthKLineChartUseCase.Response>,
        typeIndex: Int
    ): Flow<Pair<Int, KLineSubChartUiState.Volume>> = candlestickChartFlow
            .map { response ->
                KLineSubChartUiState.Volume(
                    volumes = response.candlesticks.mapIndexed { index, data ->
                        BarEntry(index.toFloat(), data.volume.toFloat(), data)
                    }
                )
            }.map { uiState ->
                typeIndex to uiState
            }

    /**
     * 更新主圖 UI 狀態以標記初始可視範圍
     *
     * @param visibleStartIndex 主圖開始可見的索引
     * @param visibleEndIndex 主圖結束可見的索引
     */
    override fun onStockMonthKLineAndSubChartsInitializedRange(
        visibleStartIndex: Float,
        visibleEndIndex: Float
    ) {
        // The initial range also feeds the visible-Y collector, so the first Y bounds come from
        // this call.
        stockMonthKLineAndSubChartsCoroutineScope.launch {
            _uiState.update {
                it.copy(
                    isInitializedRange = true,
                    visibleStartIndex = visibleStartIndex,
                    visibleEndIndex = visibleEndIndex
                )
            }
        }
    }

    /**
     * 將副圖 UI 狀態中的初始化範圍橫軸顯示資訊加入至 UI 狀態流
     *
     * @param index 副圖的指定索引位置
     */
    override fun onStockMonthKLineAndSubChartsSubChartInitializedRange(index: Int) {
        stockMonthKLineAndSubChartsCoroutineScope.launch {
            _subChartUiStateMap.update {
                // A missing index exits the whole coroutine from inside update, leaving the map
                // unchanged.
                val existingUiState = it[index] ?: return@launch
                val updatedMap = it.toMutableMap()
                updatedMap.put(
                    key = index,
                    value = existingUiState.copy(
                        isInitializedRange = true
                    )
                )
                updatedMap
            }
        }
    }

    /**
     * 由 K 線圖十字線事件, 同步主圖與副圖的十字線浮層 index
     *
     * @param highlightXIndex 擷取數線的 index
     */
    override fun onStockMonthKLineAndSubChartsHighlight(highlightXIndex: Float?) {
        // A null index clears every highlight board field on the main chart; otherwise the board
        // is filled from the candle under the crosshair.
        stockMonthKLineAndSubChartsCoroutineScope.launch {
            _uiState.update { append ->
                if (highlightXIndex == null) {
                    append.copy(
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
                    // The float index is truncated and looked up with getOrNull, so 7.0 reads
                    // candle 7 and an index outside the list leaves every price field null.
                    val candlestickEntry = append.candlesticks.getOrNull(highlightXIndex.toInt())
                    val responseCandlestick =
                        candlestickEntry?.data as? GetStockMonthKLineChartUseCase.Response.Candlestick
                    // MA values are matched by exact x equality. For a 5-day MA whose first entry
                    // is at x = 4, highlighting x = 2 gives a null ma, and highlighting x = 4
                    // gives a null yesterdayMA.
                    val maDataList = append.maLists.map { maList ->
                        KLineChartUiState.HighlightBoardMA(
                            ma = maList.firstOrNull { it.x == highlightXIndex }?.y,
                            yesterdayMA = maList.firstOrNull { it.x == highlightXIndex - 1 }?.y
                        )
                    }
                    val openPrice = candlestickEntry?.open
                    val highestPrice = candlestickEntry?.high
                    val lowestPrice = candlestickEntry?.low
                    val closePrice = candlestickEntry?.close
                    val upDownPoint = responseCandlestick?.priceChange?.toFloat()
                    val upDownPercent = responseCandlestick?.priceChangePercentage?.toFloat()
                    append.copy(
                        highlightXIndex = highlightXIndex,
                        highlightBoardOpeningPrice = openPrice,
                        highlightBoardHighestPrice = highestPrice,
                        highlightBoardLowestPrice = lowestPrice,
                        highlightBoardClosePrice = closePrice,
                        highlightBoardPriceChanged = upDownPoint,
                        highlightBoardPriceQuoteChanged = upDownPercent,
                        highlightBoardMAs = maDataList
                    )
                }
            }
            // In both branches, each existing sub-chart entry receives the main chart's highlight
            // index, null or not; no entries are added.
            _subChartUiStateMap.update { it ->
                val updatedMap = it.toMutableMap()
                if (highlightXIndex == null) {
                    it.entries.forEach { (index, uiState) ->
                        updatedMap.put(
                            key = index,
                            value = uiState.copy(
                                highlightXIndex = null
                            )
                        )
                    }
                } else {
                    it.entries.forEach { (index, uiState) ->
                        updatedMap.put(
                            key = index,
                            value = uiState.copy(
                                highlightXIndex = highlightXIndex
                            )
                        )
                    }
                }
                updatedMap
            }
        }
    }

    /**
     * A gesture start makes the main chart and all sub-charts scrollable again and clears
     * isScrolling, which undoes a long press.
     */
    override fun onStockMonthKLineAndSubChartsChartGestureStart() {
        stockMonthKLineAndSubChartsCoroutineScope.launch {
            _uiState.update {
                it.copy(
                    scrollable = true,
                    isScrolling = false
                )
            }
            _subChartUiStateMap.update {
                val updatedMap = it.toMutableMap()
                it.forEach { (index,uiState) ->
                    updatedMap.put(
                        key = index,
                        value = uiState.copy(
                            scrollable = true,
                            isScrolling = false
                        )
                    )
                }
                // The result is a read-only copy of the updated map.
                updatedMap.toMap()
            }
        }
    }

    /**
     * 長按時, 關閉主圖與副圖的可捲動狀態
     */
    override fun onStockMonthKLineAndSubChartsChartLongPressed() {
        // Scrolling stays off on every chart until the next gesture start.
        stockMonthKLineAndSubChartsCoroutineScope.launch {
            _uiState.update {
                it.copy(
                    scrollable = false
                )
            }
            _subChartUiStateMap.update {
                val updatedMap = it.toMutableMap()
                it.forEach { (index,uiState) ->
                    updatedMap.put(
                        key = index,
                        value = uiState.copy(
                            scrollable = false
                        )
                    )
                }
                updatedMap.toMap()
            }
        }
    }

    /**
     * 由 K 線圖縮放事件, 同步主圖的可視區 index
     *
     * @param lowestVisibleX 縮放時最低可視區 x 值
     * @param highestVisibleX 縮放時最高可視區 x 值
     */
    override fun onStockMonthKLineAndSubChartsChartScale(
        lowestVisibleX: Float,
        highestVisibleX: Float
    ) {
        // Unlike translate, scaling stores the range without a boundary check, and the visible-Y
        // collector then recomputes the Y bounds.
        stockMonthKLineAndSubChartsCoroutineScope.launch {
            _uiState.update {
                it.copy(
                    visibleStartIndex = lowestVisibleX,
                    visibleEndIndex = highestVisibleX
                )
            }
        }
    }

    /**
     * 由 K 線圖 translate 平移事件, 同步主圖與副圖的可視區
     *
     * @param lowestVisibleX 平移時最低可視區 x 值
     * @param highestVisibleX 平移時最高可視區 x 值
     */
    override fun onStockMonthKLineAndSubChartsChartTranslate(
        lowestVisibleX: Float,
        highestVisibleX: Float
    ) {
        stockMonthKLineAndSubChartsCoroutineScope.launch {
            _uiState.update {
                // With candles at x = 0 to size - 1, these values sit half a step outside the
                // first and last candle; 60 candles give -0.5 and 59.5. A translate that reaches
                // either bound leaves the state unchanged, and the comparison uses exact float
                // equality.
                if (lowestVisibleX == -0.5F ||
                    highestVisibleX == it.candlesticks.size - 0.5F
                ) {
                    it
                } else {
                    it.copy(
                        visibleStartIndex = lowestVisibleX,
                        visibleEndIndex = highestVisibleX,
                        isScrolling = true
                    )
                }
            }
            // Sub-chart entries store only the scrolling flag here, not the range; each entry
            // checks the right edge with its own getEndBoundaryCondition.
            _subChartUiStateMap.update {
                val updatedMap = it.toMutableMap()
                it.forEach { (index, uiState) ->
                    if (lowestVisibleX == -0.5F ||
                        uiState.getEndBoundaryCondition(highestVisibleX)
                    ) {
                        // This skips only the current entry; the remaining sub-charts are still
                        // checked.
                        return@forEach
                    } else {
                        updatedMap.put(
                            key = index,
                            value = uiState.copy(
                                isScrolling = true
                            )
                        )
                    }
                }
                updatedMap.toMap()
            }
        }
    }
}
