/*
 * Turns one daily candlestick data stream for a single commodity into per-position UI states for
 * the sub-charts under the main chart, and applies chart gestures to all of those states.
 * initStockDayKLineSubCharts stores the requested type list and marks existing entries as needing
 * their range set again. It then shares one retried use-case stream and restarts a single job.
 * That job maps each type to a flow, merges the flows, and writes results into
 * _subChartUiStateMap, keyed by the type's position in the list. The gesture callbacks each launch
 * a coroutine that rewrites entries of that same map, so chart data and interaction fields share
 * one StateFlow.
 */
package com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.day

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase
import com.privovio.publicfeature.feature.common.model.klinesubchart.KdChart
import com.privovio.publicfeature.feature.common.model.klinesubchart.MacdChart
import com.privovio.publicfeature.feature.common.model.klinesubchart.MajorVolumeChart
import com.privovio.publicfeature.feature.common.model.klinesubchart.VolumeDiffChart
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartType
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState.Companion.copy
import com.privovio.publicfeature.utils.extension.retryWithExponentialDelay
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState.Companion.getEndBoundaryCondition

/**
 * Holds one map of sub-chart states; new data replaces the chart content at a key while the
 * interaction fields already stored there carry over.
 */
internal class StockDayKLineSubChartsModel(
    private val getStockDayKLineChartUseCase: GetStockDayKLineChartUseCase,
    private val majorVolumeChart: MajorVolumeChart,
    private val volumeDiffChart: VolumeDiffChart,
    private val macdChart: MacdChart,
    private val kdChart: KdChart,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    override val stockDayKLineSubChartsCoroutineScope: CloseableCoroutineScope =
        CloseableCoroutineScope()
) : StockDayKLineSubChartsModelDelegate {

    /**
     * Keys are positions in the type list passed to initStockDayKLineSubCharts, not type
     * identities; a key outside the current list keeps its last state.
     */
    private val _subChartUiStateMap = MutableStateFlow<Map<Int, KLineSubChartUiState>>(emptyMap())
    override val stockDayKLineSubChartsSubChartUiStateMap: StateFlow<Map<Int, KLineSubChartUiState>> =
        _subChartUiStateMap.asStateFlow()

    /**
     * Feeds flatMapLatest in launchKLineSubChartMapFlow, so a new list cancels the per-type flows
     * built for the previous list.
     */
    private val subChartTypesFlow = MutableStateFlow<List<KLineSubChartType>>(emptyList())

    /**
     * Kept so a later init call can cancel the previous pipeline before starting one for the new
     * commodity.
     */
    private var kLineSubChartMapJob: Job? = null

    override fun initStockDayKLineSubCharts(
        commodityId: String,
        subChartTypes: List<KLineSubChartType>
    ) {
        // The update runs in a launched coroutine, not inline; the new job reads whatever list the
        // StateFlow holds when it starts collecting.
        stockDayKLineSubChartsCoroutineScope.launch {
            subChartTypesFlow.update { subChartTypes }
        }

        // Every existing entry is reset to isInitializedRange = false so each chart sets its
        // visible range again; onStockDayKLineSubChartsSubChartInitializedRange sets it back to
        // true.
        stockDayKLineSubChartsCoroutineScope.launch {
            _subChartUiStateMap.update { uiStateMap ->
                val desiredMap = uiStateMap.toMutableMap()
                uiStateMap.forEach { (index, state) ->
                    desiredMap[index] = state.copy(
                        isInitializedRange = false
                    )
                }
                desiredMap
            }
        }

        // shareIn lets all per-type flows read one use-case collection instead of one each. Replay
        // 1 gives a flow that subscribes later, such as after a type change, the latest response
        // at once. Upstream starts with the first subscriber. Any error is retried, and a failure
        // that still reaches catch is logged and ends the stream.
        val kLineChartFlow: SharedFlow<GetStockDayKLineChartUseCase.Response> = getKLineChartFlow(commodityId)
            .retryWithExponentialDelay(predicate = { _, _ -> true })
            .catch { error ->
                Timber.e("K 線圖資料請求異常")
            }
            .shareIn(
                stockDayKLineSubChartsCoroutineScope,
                SharingStarted.WhileSubscribed(),
                1
            )

        // Without this cancel, the old commodity's job would keep writing its states into the same
        // map.
        kLineSubChartMapJob?.cancel()
        kLineSubChartMapJob = launchKLineSubChartMapFlow(
            typesFlow = subChartTypesFlow,
            kLineChartFlow = kLineChartFlow,
            commodityId = commodityId
        )
    }

    private fun getKLineChartFlow(
        commodityId: String
    ): Flow<GetStockDayKLineChartUseCase.Response> {
        // The request carries only the commodity id; what the returned flow emits, and when, is
        // decided by the use case.
        val request = GetStockDayKLineChartUseCase.Request(commodityId)
        return getStockDayKLineChartUseCase.invoke(request)
    }

    private fun launchKLineSubChartMapFlow(
        typesFlow: Flow<List<KLineSubChartType>>,
        kLineChartFlow: SharedFlow<GetStockDayKLineChartUseCase.Response>,
        commodityId: String
    ): Job {
        // Retrying any error collects the types StateFlow again, which starts from its current
        // list and rebuilds all per-type flows. flowOn moves the mapping and indicator work above
        // it onto the compute dispatcher, while the map writes in onEach run in the scope's own
        // context.
        return typesFlow.flatMapLatest { types ->
            getKLineSubChartUiStatePairFlow(
                types = types,
                kLineChartFlow = kLineChartFlow,
                commodityId = commodityId
            )
        }
            .retryWithExponentialDelay(predicate = { _, _ -> true })
            .catch { error ->
                Timber.e("子圖表異常")
            }
            .flowOn(dispatcherProvider.compute())
            .onEach { pair ->
                _subChartUiStateMap.update { uiStateMap ->
                    val desiredMap = uiStateMap.toMutableMap()

                    // Each pair carries one sub-chart's new state, so only that key changes and
                    // the other keys stay as they were.
                    val (index, subChartUiState) = pair
                    val oldState = uiStateMap[index]

                    // New chart data keeps the previous interaction fields, so a refresh does not
                    // drop a crosshair or a scroll flag. When there is no earlier state, it
                    // defaults to highlight null, range not initialized, scrollable true and not
                    // scrolling. Example: key 1 holds highlightXIndex 12f and new MACD data
                    // arrives, so the new state still has 12f.
                    desiredMap[index] = subChartUiState.copy(
                        highlightXIndex = oldState?.highlightXIndex,
                        isInitializedRange = oldState?.isInitializedRange ?: false,
                        scrollable = oldState?.scrollable ?: true,
                        isScrolling = oldState?.isScrolling ?: false
                    )

                    desiredMap
                }
            }
            .launchIn(stockDayKLineSubChartsCoroutineScope)
    }

    /**
     * 指標計算合併
     * 額外的 KLineSubChartUiState 型別要於此做 flow 合併
     */
    private fun getKLineSubChartUiStatePairFlow(
        types: List<KLineSubChartType>,
        kLineChartFlow: SharedFlow<GetStockDayKLineChartUseCase.Response>,
        commodityId: String
    ): Flow<Pair<Int, KLineSubChartUiState>> {
        // The list index becomes the map key. For [Volume, Macd], Volume writes key 0 and Macd
        // writes key 1; a repeated type gets its own key.
        val uiStateFlows = types.mapIndexed { typeIndex, type ->
            getKLineSubChartUiStateFlow(
                typeIndex = typeIndex,
                type = type,
                kLineChartFlow = kLineChartFlow,
                commodityId = commodityId
            )
        }
        // merge passes each emission through as soon as it arrives, so a fast chart such as Volume
        // can appear before a slower indicator finishes.
        return uiStateFlows.merge()
    }

    /**
     * Types without a branch get emptyFlow, so their key is never written by this pipeline.
     */
    private fun getKLineSubChartUiStateFlow(
        typeIndex: Int,
        type: KLineSubChartType,
        kLineChartFlow: SharedFlow<GetStockDayKLineChartUseCase.Response>,
        commodityId: String
    ): Flow<Pair<Int, KLineSubChartUiState>> = when (type) {
        is KLineSubChartType.Volume -> toKLineSubChartUiStateVolumeFlow(
            kLineChartFlow = kLineChartFlow,
            typeIndex = typeIndex
        )
        is KLineSubChartType.DayTrading -> toKLineSubChartUiStateDayTradingFlow(
            kLineChartFlow = kLineChartFlow,
            typeIndex = typeIndex
        )
        is KLineSubChartType.MajorVolume -> toKLineSubChartUiStateMajorVolumeFlow(
            kLineChartFlow = kLineChartFlow,
            typeIndex = typeIndex,
            commodityId = commodityId
        )
        is KLineSubChartType.VolumeDiff -> toKLineSubChartUiStateVolumeDiffFlow(
            kLineChartFlow = kLineChartFlow,
            typeIndex = typeIndex,
            commodityId = commodityId
        )
        is KLineSubChartType.Macd -> toKLineSubChartUiStateMacdFlow(
            kLineChartFlow = kLineChartFlow,
            typeIndex = typeIndex,
            commodityId = commodityId
        )
        is KLineSubChartType.Kd -> toKLineSubChartUiStateKdFlow(
            kLineChartFlow = kLineChartFlow,
            typeIndex = typeIndex,
            commodityId = commodityId
        )
        else -> emptyFlow()
    }

    private fun toKLineSubChartUiStateVolumeFlow(
        kLineChartFlow: SharedFlow<GetStockDayKLineChartUseCase.Response>,
        typeIndex: Int
    ): Flow<Pair<Int, KLineSubChartUiState.Volume>> {
        // The x value is the candle's position in the response and the y value is its volume.
        // Example: the third candle with volume 1500 gives BarEntry(2f, 1500f).
        return kLineChartFlow.map { response ->
            KLineSubChartUiState.Volume(
                volumes = response.candlesticks.mapIndexed { index, candlestick ->
                    BarEntry(index.toFloat(), candlestick.volume.toFloat())
                }
            )
        }.map { uiState ->
            typeIndex to uiState
        }
    }

    private fun toKLineSubChartUiStateDayTradingFlow(
        kLineChartFlow: SharedFlow<GetStockDayKLineChartUseCase.Response>,
        typeIndex: Int
    ): Flow<Pair<Int, KLineSubChartUiState.DayTrading>> {
        // Both series use the same x positions as the candles. A null day-trading volume or
        // percentage is drawn as 0, so every candle still has a point.
        return kLineChartFlow.map { response ->
            KLineSubChartUiState.DayTrading(
                dayTrades = response.candlesticks.mapIndexed { index, candlestick ->
                    BarEntry(index.toFloat(), (candlestick.dayTradingVolume ?: 0.0).toFloat())
                },
                dayTradePercentages = response.candlesticks.mapIndexed { index, candlestick ->
                    Entry(index.toFloat(), (candlestick.dayTradingPercentage ?: 0.0).toFloat())
                }
            )
        }.map { uiState ->
            typeIndex to uiState
        }
    }

    private fun toKLineSubChartUiStateMajorVolumeFlow(
        kLineChartFlow: SharedFlow<GetStockDayKLineChartUseCase.Response>,
        typeIndex: Int,
        commodityId: String
    ): Flow<Pair<Int, KLineSubChartUiState.MajorVolume>> {
        // flatMapLatest drops an unfinished combined-data flow when a newer response arrives. Only
        // the candle dates are passed along with the commodity id. The safe cast in mapNotNull
        // drops any emission that is not a MajorVolume state instead of failing.
        return kLineChartFlow.flatMapLatest { response ->
            majorVolumeChart.getCombinedData(
                commodityId = commodityId,
                calendarList = response.candlesticks.map { it.date }
            )
        }.mapNotNull { majorVolumeChartData ->
            (majorVolumeChartData as? KLineSubChartUiState.MajorVolume)?.let { typeIndex to it }
        }
    }

    private fun toKLineSubChartUiStateVolumeDiffFlow(
        kLineChartFlow: SharedFlow<GetStockDayKLineChartUseCase.Response>,
        typeIndex: Int,
        commodityId: String
    ): Flow<Pair<Int, KLineSubChartUiState.VolumeDiff>> {
        // Same pattern as the major-volume flow. Results that are not VolumeDiff states are
        // skipped.
        return kLineChartFlow.flatMapLatest { response ->
            volumeDiffChart.getCombinedData(
                commodityId = commodityId,
                calendarList = response.candlesticks.map { it.date }
            )
        }.mapNotNull { volumeDiffChartData ->
            (volumeDiffChartData as? KLineSubChartUiState.VolumeDiff)?.let { typeIndex to it }
        }
    }

    private fun toKLineSubChartUiStateMacdFlow(
        kLineChartFlow: SharedFlow<GetStockDayKLineChartUseCase.Response>,
        typeIndex: Int,
        commodityId: String
    ): Flow<Pair<Int, KLineSubChartUiState.Macd>> {
        // Same pattern as the major-volume flow. Results that are not Macd states are skipped.
        return kLineChartFlow.flatMapLatest { response ->
            macdChart.getCombinedData(
                commodityId = commodityId,
                calendarList = response.candlesticks.map { it.date }
            )
        }.mapNotNull { macdChartData ->
            (macdChartData as? KLineSubChartUiState.Macd)?.let { typeIndex to it }
        }
    }

    private fun toKLineSubChartUiStateKdFlow(
        kLineChartFlow: SharedFlow<GetStockDayKLineChartUseCase.Response>,
        typeIndex: Int,
        commodityId: String
    ): Flow<Pair<Int, KLineSubChartUiState.Kd>> {
        // Same pattern as the major-volume flow. Results that are not Kd states are skipped.
        return kLineChartFlow.flatMapLatest { response ->
            kdChart.getCombinedData(
                commodityId = commodityId,
                calendarList = response.candlesticks.map { it.date }
            )
        }.mapNotNull { kdChartData ->
            (kdChartData as? KLineSubChartUiState.Kd)?.let { typeIndex to it }
        }
    }

    override fun onStockDayKLineSubChartsSubChartInitializedRange(index: Int) {
        stockDayKLineSubChartsCoroutineScope.launch {
            _subChartUiStateMap.update { uiStateMap ->
                val oldState = uiStateMap[index] ?: return@launch
                val desiredMap = uiStateMap.toMutableMap()
                desiredMap[index] = oldState.copy(
                    isInitializedRange = true
                )
                desiredMap
            }
        }
    }

    /**
     * The same x value goes to every sub-chart so their crosshairs line up with the main chart;
     * null clears the crosshair on all of them.
     */
    override fun onStockDayKLineSubChartsHighlight(highlightXIndex: Float?) {
        stockDayKLineSubChartsCoroutineScope.launch {
            _subChartUiStateMap.update { uiStateMap ->
                val desiredMap = uiStateMap.toMutableMap()

                if (highlightXIndex == null) { // 取消 K 線圖十字線操作，因此也必須取消所有子圖表的十字線
                    uiStateMap.forEach { (index, state) ->
                        desiredMap[index] = state.copy(highlightXIndex = null)
                    }
                } else {
                    uiStateMap.forEach { (index, state) ->
                        desiredMap[index] = state.copy(highlightXIndex = highlightXIndex)
                    }
                }

                desiredMap
            }
        }
    }

    /**
     * A new gesture makes every sub-chart scrollable again and clears isScrolling, undoing a long
     * press and any earlier translation.
     */
    override fun onStockDayKLineSubChartsChartGestureStart() {
        stockDayKLineSubChartsCoroutineScope.launch {
            _subChartUiStateMap.update { uiStateMap ->
                val desiredMap = uiStateMap.toMutableMap()

                uiStateMap.forEach { (index, state) ->
                    desiredMap[index] = state.copy(
                        scrollable = true,
                        isScrolling = false
                    )
                }

                desiredMap
            }
        }
    }

    /**
     * Disables scrolling on every sub-chart. It stays disabled until the next gesture start sets
     * scrollable back to true.
     */
    override fun onStockDayKLineSubChartsChartLongPressed() {
        stockDayKLineSubChartsCoroutineScope.launch {
            _subChartUiStateMap.update { uiStateMap ->
                val desiredMap = uiStateMap.toMutableMap()

                uiStateMap.forEach { (index, state) ->
                    desiredMap[index] = state.copy(
                        scrollable = false
                    )
                }

                desiredMap
            }
        }
    }

    /**
     * Translation marks a sub-chart as scrolling only when the visible window is away from both
     * data edges.
     */
    override fun onStockDayKLineSubChartsChartTranslate(
        lowestVisibleX: Float,
        highestVisibleX: Float
    ) {
        stockDayKLineSubChartsCoroutineScope.launch {
            _subChartUiStateMap.update { uiStateMap ->
                val desiredMap = uiStateMap.toMutableMap()

                uiStateMap.forEach { (index, state) ->
                    val isStartBoundaryCondition = lowestVisibleX == -0.5f
                    // The end edge is decided per state by getEndBoundaryCondition, because each
                    // sub-chart's own data determines where it ends.
                    val isEndBoundaryCondition = state.getEndBoundaryCondition(
                        highestVisibleX = highestVisibleX
                    )
                    // At either edge the entry is left as it is, not set to false. Example:
                    // lowestVisibleX 10f with no end edge sets isScrolling true, while
                    // lowestVisibleX -0.5f keeps whatever isScrolling value was there.
                    if ((isStartBoundaryCondition || isEndBoundaryCondition).not()) {
                        desiredMap[index] = state.copy(
                            isScrolling = true
                        )
                    }
                }

                desiredMap
            }
        }
    }
}
