/*
 * Keeps a map of sub-chart UI states for one commodity's weekly K-line, keyed by each sub-chart's
 * position in the type list. A call to initStockWeekKLineSubCharts stores the types and clears the
 * range flags. It then builds one shared candlestick flow and starts a collector that turns each
 * response into per-index states. The gesture, highlight and range callbacks rewrite flags on the
 * entries already in the map. The collector and every callback change the map only through
 * MutableStateFlow.update in the owned scope, so before init has filled the map they have nothing
 * to change.
 */
package com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.week

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockWeekKLineChartUseCase
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartType
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import com.privovio.publicfeature.utils.extension.retryWithExponentialDelay
import com.github.mikephil.charting.data.BarEntry
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState.Companion.copy
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState.Companion.getEndBoundaryCondition

/**
 * Every coroutine in this class, the shared flow and the mapping collector all run in
 * stockWeekKLineSubChartsCoroutineScope, which defaults to a new CloseableCoroutineScope for each
 * instance.
 */
class StockWeekKLineSubChartsModel(
    private val getStockWeekKLineChartUseCase: GetStockWeekKLineChartUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    override val stockWeekKLineSubChartsCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope(),
) : StockWeekKLineSubChartsModelDelegate {

    // 副圖組 UI State Flow
    private val _subChartUiStateMap: MutableStateFlow<Map<Int, KLineSubChartUiState>> = MutableStateFlow(emptyMap())
    /**
     * A key is the index of a type in the list passed to init, not a count of charts. For example,
     * types [X, Volume] can give only key 1. Key -1 appears only after the mapping flow fails.
     */
    override val stockWeekKLineSubChartsSubChartUiStateMap: StateFlow<Map<Int, KLineSubChartUiState>> =
        _subChartUiStateMap.asStateFlow()

    // 副圖組參數列表
    private val subChartTypesFlow = MutableStateFlow<List<KLineSubChartType>>(emptyList())

    /**
     * Holds the collector from the latest init. It is cancelled before a new one starts, so a
     * collector left over from an earlier commodity cannot keep writing into the map.
     */
    private var kLineSubChartMapJob: Job? = null

    /**
     * 初始化副圖組所有圖表
     */
    override fun initStockWeekKLineSubCharts(commodityId: String, subChartTypes: List<KLineSubChartType>) {
        // 1. 設定副圖種類
        stockWeekKLineSubChartsCoroutineScope.launch {
            // subChartTypesFlow is a StateFlow, so setting a list equal to the current one emits
            // nothing new. The new collector still reads the current value when it subscribes.
            subChartTypesFlow.update { subChartTypes }
        }

        // 2. 副圖狀態值重新設定
        stockWeekKLineSubChartsCoroutineScope.launch {
            // Existing entries and their data are kept, but isInitializedRange is cleared so the
            // view applies its starting range again.
            // onStockWeekKLineSubChartsSubChartInitializedRange sets it back to true.
            _subChartUiStateMap.update { map ->
                map.toMutableMap().apply {
                    // Iterates the original snapshot while writing into the mutable copy, so no
                    // map is changed while it is being read.
                    map.entries.forEach { entry ->
                        set(
                            key = entry.key,
                            value = entry.value.copy(
                                isInitializedRange = false,
                            )
                        )
                    }
                }
            }
        }

        // 3. 建立 周線圖 chart flow
        val kLineChartFlow = getKLineChartFlow(commodityId)
            .retryWithExponentialDelay(predicate = { _, attempt -> attempt < 5 })
            .catch {
                // 不做任何處理
            }
            .shareIn(stockWeekKLineSubChartsCoroutineScope, SharingStarted.WhileSubscribed(), 1)

        // 4. 轉換為副圖對應副圖 UI State
        kLineSubChartMapJob?.cancel()
        // The fetch is retried while the attempt is below 5, and any error after that is
        // swallowed, which ends the flow quietly. shareIn with replay 1 lets every Volume
        // sub-chart use one upstream collection and replays the last response to late collectors.
        kLineSubChartMapJob = launchKLineSubChartMapFlow(subChartTypesFlow, kLineChartFlow)
    }

    /**
     * 根據股票 ID 建立 周線圖 Flow
     */
    private fun getKLineChartFlow(commodityId: String): Flow<GetStockWeekKLineChartUseCase.Response> {
        val request = GetStockWeekKLineChartUseCase.Request(commodityId = commodityId)
        return getStockWeekKLineChartUseCase(request)
    }

    /**
     * 監聽指定子圖表種類參數，指定個別轉換為對應圖表顯示的資料 Ui State
     */
    private fun launchKLineSubChartMapFlow(
        typesFlow: Flow<List<KLineSubChartType>>,
        kLineChartFlow: SharedFlow<GetStockWeekKLineChartUseCase.Response>,
    ) = typesFlow
        .transformLatest { types ->
            _subChartUiStateMap.update { original ->
                original.filterKeys { types.getOrNull(it) is KLineSubChartType.Volume }
            }
            // Before new states arrive, keys whose type in the new list is not Volume are removed.
            // For example, with old keys {0, 1} and new types [X, Volume], only key 1 stays.
            // transformLatest cancels the merged flows of the previous list when the list changes.
            emitAll(getKLineSubChartUiStatePairFlow(types, kLineChartFlow))
        }
        .retryWithExponentialDelay(predicate = { _, attempt -> attempt < 5 })
        .catch {
            // This pair is stored under key -1 like any other pair. In the onEach below, each pair
            // takes highlightXIndex, isInitializedRange, scrollable and isScrolling from the entry
            // at its key; a new key gets null, false, true and false.
            emit(-1 to KLineSubChartUiState.TransactionAmount())
        }
        .flowOn(dispatcherProvider.compute())
        .onEach { (index, state) ->
            _subChartUiStateMap.update { originMap ->
                originMap.toMutableMap().apply {
                    set(
                        key = index,
                        value = state.copy(
                            highlightXIndex = originMap[index]?.highlightXIndex,
                            isInitializedRange = originMap[index]?.isInitializedRange ?: false,
                            scrollable = originMap[index]?.scrollable ?: true,
                            isScrolling = originMap[index]?.isScrolling ?: false,
                        )
                    )
                }
            }
        }
        .launchIn(stockWeekKLineSubChartsCoroutineScope)

    /**
     * 監聽指定子圖表種類，轉換為對應圖表顯示的資料 Ui State
     */
    private fun getKLineSubChartUiStatePairFlow(
        types: List<KLineSubChartType>,
        flow: SharedFlow<GetStockWeekKLineChartUseCase.Response>,
    ): Flow<Pair<Int, KLineSubChartUiState>> = types.mapIndexed { index, kLineSubChartType ->
        getKLineSubChartUiStateFlow(
            typeIndex = index,
            type = kLineSubChartType,
            flow = flow,
        )
    }.merge()

    /**
     * @param typeIndex 副圖組的 index，也是 Ui State Map 的 key
     * @param type 副圖類型
     */
    private fun getKLineSubChartUiStateFlow(
        typeIndex: Int,
        type: KLineSubChartType,
        flow: SharedFlow<GetStockWeekKLineChartUseCase.Response>,
    ): Flow<Pair<Int, KLineSubChartUiState>> = when (type) {
        is KLineSubChartType.Volume -> {
            // Each response rebuilds the whole bar list. For three candlesticks, the entries get x
            // values 0, 1 and 2, the volume as y, and priceChange as the entry data.
            toKLineSubChartUiStateVolumeFlow(flow, typeIndex)
        }
        else -> {
            // Types other than Volume emit nothing, so they never get a map entry.
            emptyFlow()
        }
    }

    /**
     * @param flow            周線圖 Flow
     * @param typeIndex       子圖表分類的 Index
     */
    private fun toKLineSubChartUiStateVolumeFlow(
        flow: SharedFlow<GetStockWeekKLineChartUseCase.Response>,
        typeIndex: Int,
    ) = flow.map { response ->
        response.candlesticks.mapIndexed { index, kBar ->
            BarEntry(
                index.toFloat(),
                kBar.volume.toFloat(),
                kBar.priceChange // 用來識別現在時間點的漲跌
            )
        }
    }.map { barEntries ->
        typeIndex to KLineSubChartUiState.Volume(
            volumes = barEntries,
        )
    }

    /**
     * @param index 指定要設定 是否被觸發完成初始化畫面顯示到指定的範圍要顯示的資料位置
     */
    override fun onStockWeekKLineSubChartsSubChartInitializedRange(index: Int) {
        // If the index has no entry, return@launch leaves the update lambda before it returns a
        // map, and the state stays unchanged.
        stockWeekKLineSubChartsCoroutineScope.launch {
            _subChartUiStateMap.update { originMap ->
                val subChart = originMap[index] ?: return@launch

                originMap.toMutableMap().apply {
                    set(
                        key = index,
                        value = subChart.copy(
                            isInitializedRange = true,
                        )
                    )
                }
            }
        }
    }


    /**
     * 點擊 highlight 某一個 K 線；[highlightXIndex] = null 則是取消 highlight
     */
    override fun onStockWeekKLineSubChartsHighlight(highlightXIndex: Float?) {
        // The same highlight value is written to every entry, so all sub-charts mark the same x. A
        // null value clears the mark on all of them.
        stockWeekKLineSubChartsCoroutineScope.launch {
            _subChartUiStateMap.update { originMap ->
                originMap.toMutableMap().apply {
                    originMap.entries.forEach { entry ->
                        set(
                            key = entry.key,
                            value = entry.value.copy(
                                highlightXIndex = highlightXIndex,
                            )
                        )
                    }
                }
            }
        }
    }

    override fun onStockWeekKLineSubChartsChartGestureStart() {
        // When a gesture starts, every entry becomes scrollable again and isScrolling is cleared.
        // This undoes a long press and any earlier translate.
        stockWeekKLineSubChartsCoroutineScope.launch {
            _subChartUiStateMap.update { originMap ->
                originMap.toMutableMap().apply {
                    originMap.entries.forEach { entry ->
                        set(
                            key = entry.key,
                            value = entry.value.copy(
                                scrollable = true,
                                isScrolling = false,
                            )
                        )
                    }
                }
            }
        }
    }

    override fun onStockWeekKLineSubChartsChartLongPressed() {
        // Only scrollable is turned off here. isScrolling keeps whatever value it had before.
        stockWeekKLineSubChartsCoroutineScope.launch {
            _subChartUiStateMap.update { originMap ->
                originMap.toMutableMap().apply {
                    originMap.entries.forEach { entry ->
                        set(
                            key = entry.key,
                            value = entry.value.copy(
                                scrollable = false,
                            )
                        )
                    }
                }
            }
        }
    }

    override fun onStockWeekKLineSubChartsChartTranslate(lowestVisibleX: Float, highestVisibleX: Float) {
        stockWeekKLineSubChartsCoroutineScope.launch {
            _subChartUiStateMap.update { originMap ->
                originMap.toMutableMap().apply {
                    // lowestVisibleX is tested for exactly -0.5f inside the loop. When it matches,
                    // every entry is skipped and the map stays equal in content. For example, with
                    // lowestVisibleX = 3f and no entry at its end boundary, every entry gets
                    // isScrolling = true.
                    originMap.entries.forEach { entry ->
                        // 最左邊，不將副圖的 isScrolling 打開
                        if (lowestVisibleX == -0.5f) return@forEach

                        // 終點位置對應的最右邊也不將副圖的 isScrolling 打開
                        if (entry.value.getEndBoundaryCondition(highestVisibleX)) {
                            // The end test is done per entry with getEndBoundaryCondition, so one
                            // sub-chart can be left alone while the others get isScrolling set.
                            return@forEach
                        }

                        set(
                            key = entry.key,
                            value = entry.value.copy(
                                isScrolling = true,
                            )
                        )
                    }
                }
            }
        }
    }
}
