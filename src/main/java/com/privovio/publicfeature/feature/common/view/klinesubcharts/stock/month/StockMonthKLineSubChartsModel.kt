/*
 * Turns the month candlestick responses for one commodity into sub-chart UI states, kept in one
 * map keyed by each type's position in the requested list. initStockMonthKLineSubCharts must run
 * first: it stores the types, resets the initialized-range flags, builds a shared, retried
 * response stream and starts the job that rebuilds the states whenever the type list changes. Only
 * Volume types get data. Each new state is merged into the map while keeping that slot's
 * highlight, range and scroll flags. The gesture and highlight callbacks change those flags on
 * every entry of the same map, each from its own coroutine on the shared scope.
 */
package com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.month

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.klinechart.GetStockMonthKLineChartUseCase
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartType
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState.Companion.copy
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
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState.Companion.getEndBoundaryCondition

/**
 * 個股-月K線副圖 model
 */
class StockMonthKLineSubChartsModel(
    private val getStockMonthKLineChartUseCase: GetStockMonthKLineChartUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    override val stockMonthKLineSubChartsCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope()
) : StockMonthKLineSubChartsModelDelegate {

    /**
     * Keys are indices into the current sub-chart type list, not type ids, so a reordered list
     * moves states between keys.
     */
    private val _subChartUiStateMap =
        MutableStateFlow<Map<Int, KLineSubChartUiState>>(mapOf())

    override val stockMonthKLineSubChartsSubChartUiStateMap: StateFlow<Map<Int, KLineSubChartUiState>> =
        _subChartUiStateMap.asStateFlow()

    /**
     * Upstream of the rebuild job; each new list cancels the states still being built for the
     * previous one.
     */
    private val subChartTypesFlow = MutableStateFlow<List<KLineSubChartType>>(emptyList())

    /**
     * Held so that a second init cancels the earlier collection instead of running two writers on
     * the same map.
     */
    private var kLineSubChartMapJob: Job? = null

    override fun initStockMonthKLineSubCharts(
        commodityId: String,
        subChartTypes: List<KLineSubChartType>
    ) {
        // Launched separately, so the type list is set asynchronously rather than before this
        // method returns.
        stockMonthKLineSubChartsCoroutineScope.launch {
            subChartTypesFlow.update {
                subChartTypes
            }
        }

        // 初始化 subChart state
        stockMonthKLineSubChartsCoroutineScope.launch {
            // Keeps the existing states but marks each as not yet ranged, so the view ranges them
            // again for the new commodity.
            _subChartUiStateMap.update {
                it.mapValues { entry ->
                    val radio = entry.value
                    radio.copy(
                        isInitializedRange = false
                    )
                }
            }
        }

        // Retries while the predicate's counter is below 5; a replay of 1 lets the Volume flows
        // rebuilt after a type change get the last response, and WhileSubscribed ties the upstream
        // to those collectors.
        val source = getKLineChartFlow(commodityId)
            .retryWithExponentialDelay(
                predicate = { _, retry ->
                    retry < 5
                }
            ).catch {
            }.shareIn(
                scope = stockMonthKLineSubChartsCoroutineScope,
                started = SharingStarted.WhileSubscribed(),
                replay = 1
            )

        // Cancelling before reassigning means only the latest commodity's job writes to the map.
        kLineSubChartMapJob?.cancel()
        kLineSubChartMapJob = subChartTypesFlow.launchKLineSubChartMapFlow(source)
    }

    private fun getKLineChartFlow(
        commodityId: String
    ): Flow<GetStockMonthKLineChartUseCase.Response> {
        val requestUnit = GetStockMonthKLineChartUseCase.Request(
            commodityId = commodityId
        )
        return getStockMonthKLineChartUseCase.invoke(requestUnit)
    }

    /**
     * Extension on the type-list flow; the returned Job is stored in kLineSubChartMapJob.
     */
    private fun Flow<List<KLineSubChartType>>.launchKLineSubChartMapFlow(
        kLineChartFlow: SharedFlow<GetStockMonthKLineChartUseCase.Response>
    ): Job {
        return this
            .transformLatest {
                // Drops every key whose position in the new list is not Volume, or is past its end
                // because getOrNull gives null; e.g. old keys {0,1} with new list [Volume] leave
                // only key 0.
                _subChartUiStateMap.update { original ->
                    original.filterKeys { key -> it.getOrNull(key) is KLineSubChartType.Volume }
                }
                // Runs inside transformLatest, so a newer type list cancels this emitAll before it
                // finishes.
                emitAll(
                    getKLineSubChartUiStatePairFlow(it, kLineChartFlow)
                )
            }
            .retryWithExponentialDelay(
                predicate = { _, retry ->
                    retry < 5
                }
            )
            .catch {
                // After the retries give up, one fallback pair is emitted under key -1, which the
                // onEach below stores like any other entry.
                emit(-1 to KLineSubChartUiState.TransactionAmount())
            }
            .flowOn(dispatcherProvider.compute())
            .onEach { indexTypePair ->
                // preventing overwriting of previous values
                _subChartUiStateMap.update {
                    val index = indexTypePair.first
                    val type = indexTypePair.second

                    // A missing slot falls back to no highlight, not initialized, scrollable and
                    // not scrolling.
                    val currentChartType = it[index]
                    val subChartHighlightXIndex =
                        currentChartType?.highlightXIndex
                    // Carrying these flags over keeps data refreshes from undoing what the gesture
                    // and range callbacks set.
                    val isInitializedRange =
                        currentChartType?.isInitializedRange ?: false
                    val scrollable = currentChartType?.scrollable ?: true
                    val isScrolling = currentChartType?.isScrolling ?: false

                    it.toMutableMap().apply {
                        this[index] = type.copy(
                            highlightXIndex = subChartHighlightXIndex,
                            isInitializedRange = isInitializedRange,
                            scrollable = scrollable,
                            isScrolling = isScrolling
                        )
                    }
                }
            }
            .launchIn(stockMonthKLineSubChartsCoroutineScope)
    }

    /**
     * One flow per list position, merged so that each sub-chart updates as soon as its own data
     * arrives.
     */
    private fun getKLineSubChartUiStatePairFlow(
        subChartTypes: List<KLineSubChartType>,
        kLineChartFlow: SharedFlow<GetStockMonthKLineChartUseCase.Response>
    ): Flow<Pair<Int, KLineSubChartUiState>> {
        return subChartTypes.mapIndexed { index, type ->
            getKLineSubChartUiStateFlow(index, type, kLineChartFlow)
        }.merge()
    }

    /**
     * Any type other than Volume yields emptyFlow, so for [Volume, other] only key 0 ever gets a
     * state.
     */
    private fun getKLineSubChartUiStateFlow(
        typeIndex: Int,
        type: KLineSubChartType,
        kLineChartFlow: SharedFlow<GetStockMonthKLineChartUseCase.Response>
    ): Flow<Pair<Int, KLineSubChartUiState>> {
        return when (type) {
            is KLineSubChartType.Volume -> {
                kLineChartFlow.toKLineSubChartUiStateVolumeFlow(typeIndex)
            }

            else -> emptyFlow()
        }
    }

    /**
     * All Volume flows read the same shared response, so adding one does not start its own
     * request.
     */
    private fun SharedFlow<GetStockMonthKLineChartUseCase.Response>.toKLineSubChartUiStateVolumeFlow(
        typeIndex: Int
    ): Flow<Pair<Int, KLineSubChartUiState.Volume>> {
        // Each candlestick becomes a bar at its list position, with volume as y and priceChange as
        // the entry's data; the third candlestick gets x = 2f.
        return map { stockKLineResponse ->
            stockKLineResponse.candlesticks.mapIndexed { index, barDataPointEntity ->
                BarEntry(
                    index.toFloat(),
                    barDataPointEntity.volume.toFloat(),
                    barDataPointEntity.priceChange
                )
            }
        }.map {
            // The pair carries the list index so onEach can put the state in the right map slot.
            typeIndex to KLineSubChartUiState.Volume(
                volumes = it
            )
        }
    }

    /**
     * Called back by the view once it has set the visible range for the sub-chart at this index.
     */
    override fun onStockMonthKLineSubChartsSubChartInitializedRange(index: Int) {
        stockMonthKLineSubChartsCoroutineScope.launch {
            _subChartUiStateMap.update { currentSubChartsUiState ->
                val indexState = currentSubChartsUiState[index] ?: return@launch
                currentSubChartsUiState.toMutableMap().apply {
                    this[index] = indexState.copy(
                        isInitializedRange = true
                    )
                }
            }
        }
    }

    /**
     * A null index removes the highlight and any other value is applied to every sub-chart, so all
     * of them mark the same x.
     */
    override fun onStockMonthKLineSubChartsHighlight(highlightXIndex: Float?) {
        stockMonthKLineSubChartsCoroutineScope.launch {
            _subChartUiStateMap.update { currentSubChartsUiState ->
                currentSubChartsUiState.toMutableMap().apply {
                    if (highlightXIndex == null) {
                        currentSubChartsUiState.forEach { entry ->
                            this[entry.key] = entry.value.copy(
                                highlightXIndex = null
                            )
                        }
                    } else {
                        currentSubChartsUiState.forEach { entry ->
                            this[entry.key] = entry.value.copy(
                                highlightXIndex = highlightXIndex
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks every sub-chart as scrolling and not scrollable while a gesture on the chart is in
     * progress.
     */
    override fun onStockMonthKLineSubChartsChartGestureStart() {
        stockMonthKLineSubChartsCoroutineScope.launch {
            _subChartUiStateMap.update {
                it.toMutableMap().apply {
                    it.forEach { entry ->
                        this[entry.key] = entry.value.copy(
                            scrollable = false,
                            isScrolling = true
                        )
                    }
                }
            }
        }
    }

    /**
     * Unlike gesture start, this changes only scrollable and leaves isScrolling as it is.
     */
    override fun onStockMonthKLineSubChartsChartLongPressed() {
        stockMonthKLineSubChartsCoroutineScope.launch {
            _subChartUiStateMap.update {
                it.toMutableMap().apply {
                    it.forEach { entry ->
                        this[entry.key] = entry.value.copy(
                            scrollable = false
                        )
                    }
                }
            }
        }
    }

    /**
     * Only sets isScrolling to true; no callback in this class sets it back to false.
     */
    override fun onStockMonthKLineSubChartsChartTranslate(
        lowestVisibleX: Float,
        highestVisibleX: Float
    ) {
        stockMonthKLineSubChartsCoroutineScope.launch {
            _subChartUiStateMap.update { uiStates ->
                uiStates.toMutableMap().apply {
                    uiStates.forEach { entry ->
                        val uiState = entry.value
                        // An entry is marked only when lowestVisibleX is not exactly -0.5F and
                        // getEndBoundaryCondition is false for that state at highestVisibleX;
                        // otherwise it is left as it was.
                        if (lowestVisibleX != -0.5F &&
                            !uiState.getEndBoundaryCondition(
                                highestVisibleX
                            )
                        ) {
                            this[entry.key] = uiState.copy(
                                isScrolling = true
                            )
                        }
                    }
                }
            }
        }
    }

}
