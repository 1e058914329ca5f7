/*
 * Keeps a map of K-line sub-chart UI states, keyed by position, for one commodity and lets chart
 * gestures edit it. An init call stores the requested sub-chart types, fetches candlestick
 * responses through the use case and turns them into bar entries for each type. Those entries are
 * merged into the map, and each later result replaces only the data part of an entry while its
 * view flags are kept. Each gesture callback launches a coroutine that rewrites flags on every
 * entry of that same map, so the data job and the gestures share one StateFlow.
 */
package com.privovio.publicfeature.feature.common.view.klinesubcharts.strategystyleindex

import androidx.annotation.VisibleForTesting
import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.usecase.klinechart.GetStrategyStyleIndexKLineChartUseCase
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
 * All coroutines here, including the shared fetch and the data job, are started in the injected
 * scope.
 */
class StrategyStyleIndexKLineSubChartsModel(
    private val getStrategyStyleIndexKLineChartUseCase: GetStrategyStyleIndexKLineChartUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    override val strategyStyleIndexKLineSubChartsCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope(),
) : StrategyStyleIndexKLineSubChartsModelDelegate {

    /**
     * Keys are positions in the type list given to init, plus -1 for the fallback written when the
     * data stream fails. No method here removes a key, so indices from an earlier, longer type
     * list stay in the map.
     */
    private val _subChartUiStateMap = MutableStateFlow<Map<Int, KLineSubChartUiState>>(mapOf())
    override val strategyStyleIndexKLineSubChartsSubChartUiStateMap = _subChartUiStateMap.asStateFlow()
    /**
     * Held as a StateFlow so launchKLineSubChartMapFlow can restart its per-type streams through
     * transformLatest when a new list arrives; setting a list equal to the current one emits
     * nothing new.
     */
    private val subChartTypesFlow = MutableStateFlow<List<KLineSubChartType>>(listOf())
    /**
     * Only one data job is kept; init cancels the previous one before starting the next.
     */
    private var klineSubChartJob: Job? = null

    override fun initStrategyStyleIndexKLineSubCharts(
        commodityId: String,
        subChartTypes: List<KLineSubChartType>
    ) {
        strategyStyleIndexKLineSubChartsCoroutineScope.launch {
            subChartTypesFlow.update {
                subChartTypes
            }
        }

        // Existing entries are marked as not range-initialized, so each needs another
        // onStrategyStyleIndexKLineSubChartsSubChartInitializedRange call to be true again; the
        // data job carries this flag over as it finds it.
        strategyStyleIndexKLineSubChartsCoroutineScope.launch {
            _subChartUiStateMap.update { map ->
                val nMap = map.toMutableMap()

                map.forEach { (index, subChartUiState) ->
                    nMap[index] = subChartUiState.copy(
                        isInitializedRange = false
                    )
                }

                nMap
            }
        }

        // The fetch is retried while attempt < 5, and after that its errors are dropped. shareIn
        // with WhileSubscribed starts the fetch only once a per-type flow collects it, and replay
        // 1 hands the latest response to each new subscriber, including flows restarted for a new
        // type list.
        val klineChartFlow = getKLineChartFlow(
            commodityId = commodityId
        )
            .retryWithExponentialDelay(
                predicate = { throwable, attempt ->
                    attempt < 5
                }
            )
            .catch {}
            .shareIn(
                scope = strategyStyleIndexKLineSubChartsCoroutineScope,
                started = SharingStarted.WhileSubscribed(),
                replay = 1
            )

        klineSubChartJob?.cancel()
        klineSubChartJob = launchKLineSubChartMapFlow(
            subChartTypes = subChartTypesFlow,
            klineChartFlow = klineChartFlow
        )
    }

    private fun getKLineChartFlow(
        commodityId: String
    ): Flow<GetStrategyStyleIndexKLineChartUseCase.Response> {
        val request = GetStrategyStyleIndexKLineChartUseCase.Request(
            commodityId = commodityId
        )
        return getStrategyStyleIndexKLineChartUseCase(
            request = request
        )
    }

    private fun launchKLineSubChartMapFlow(
        subChartTypes: Flow<List<KLineSubChartType>>,
        klineChartFlow: SharedFlow<GetStrategyStyleIndexKLineChartUseCase.Response>
    ): Job {
        // transformLatest cancels the merged streams of the previous type list when a new list
        // arrives, so only the latest list writes into the map.
        return subChartTypes.transformLatest { types ->
            emitAll(
                getKLineSubChartUiStatePairFlow(
                    subChartTypes = types,
                    klineChartFlow = klineChartFlow
                )
            )
        }
            .retryWithExponentialDelay(
                predicate = { throwable, attempt ->
                    attempt < 5
                }
            )
            .catch {
                // Once the retries are used up, a default TransactionAmount is written under key
                // -1, which no real position uses, so existing entries keep their last data.
                emit(-1 to KLineSubChartUiState.TransactionAmount())
            }
            .flowOn(
                context = dispatcherProvider.compute()
            )
            .onEach { (typeIndex, uiState) ->
                _subChartUiStateMap.update { map ->
                    val nMap = map.toMutableMap()

                    // Only the data comes from the new state. The highlight, range and scroll
                    // flags are carried over from the current entry, or default to no highlight,
                    // false, true and false for a position seen for the first time.
                    nMap[typeIndex] = uiState.copy(
                        highlightXIndex = map[typeIndex]?.highlightXIndex,
                        isInitializedRange = map[typeIndex]?.isInitializedRange ?: false,
                        scrollable = map[typeIndex]?.scrollable ?: true,
                        isScrolling = map[typeIndex]?.isScrolling ?: false,
                    )

                    nMap
                }
            }
            .launchIn(
                scope = strategyStyleIndexKLineSubChartsCoroutineScope
            )
    }

    @VisibleForTesting
    internal fun getKLineSubChartUiStatePairFlow(
        subChartTypes: List<KLineSubChartType>,
        klineChartFlow: SharedFlow<GetStrategyStyleIndexKLineChartUseCase.Response>
    ): Flow<Pair<Int, KLineSubChartUiState>> {
        // Each type gets its own flow keyed by its list position, so a list of two types gives
        // keys 0 and 1, and merge interleaves their results in arrival order.
        return subChartTypes
            .mapIndexed { index, type ->
                getKLineSubChartUiStateFlow(
                    typeIndex = index,
                    type = type,
                    klineChartFlow = klineChartFlow
                )
            }
            .merge()
    }

    private fun getKLineSubChartUiStateFlow(
        typeIndex: Int,
        type: KLineSubChartType,
        klineChartFlow: SharedFlow<GetStrategyStyleIndexKLineChartUseCase.Response>
    ): Flow<Pair<Int, KLineSubChartUiState>> {
        // Only TransactionAmount produces data; any other type maps to an empty flow, so its
        // position never gets an entry from the data job.
        return when (type) {
            is KLineSubChartType.TransactionAmount -> {
                toKLineSubChartUiStateTransactionAmountFlow(
                    klineChartFlow = klineChartFlow,
                    typeIndex = typeIndex
                )
            }

            else -> emptyFlow()
        }
    }

    private fun toKLineSubChartUiStateTransactionAmountFlow(
        klineChartFlow: SharedFlow<GetStrategyStyleIndexKLineChartUseCase.Response>,
        typeIndex: Int
    ): Flow<Pair<Int, KLineSubChartUiState.TransactionAmount>> {
        // Each candlestick becomes a bar whose x is its position in the response, with the trading
        // volume as height and the price change as the entry's data object. For example, three
        // candlesticks give x values 0, 1 and 2.
        return klineChartFlow
            .map { response ->
                response.candlesticks.mapIndexed { index, candlestick ->
                    BarEntry(
                        index.toFloat(),
                        candlestick.tradingVolumeBillion.toFloat(),
                        candlestick.priceChange
                    )
                }
            }
            .map { barEntries ->
                typeIndex to KLineSubChartUiState.TransactionAmount(
                    transactionAmounts = barEntries
                )
            }
    }

    override fun onStrategyStyleIndexKLineSubChartsSubChartInitializedRange(index: Int) {
        strategyStyleIndexKLineSubChartsCoroutineScope.launch {
            _subChartUiStateMap.update { map ->
                val uiState = map[index] ?: return@launch
                val nMap = map.toMutableMap()
                nMap[index] = uiState.copy(
                    isInitializedRange = true
                )

                nMap
            }
        }
    }

    /**
     * Every entry gets the same highlight x, so all sub-charts highlight together; null clears the
     * highlight on all of them.
     */
    override fun onStrategyStyleIndexKLineSubChartsHighlight(highlightXIndex: Float?) {
        strategyStyleIndexKLineSubChartsCoroutineScope.launch {
            _subChartUiStateMap.update { map ->
                val nMap = map.toMutableMap()

                if (highlightXIndex == null) {
                    map.forEach { (index, subChartUiState) ->
                        nMap[index] = subChartUiState.copy(
                            highlightXIndex = null
                        )
                    }
                } else {
                    map.forEach { (index, subChartUiState) ->
                        nMap[index] = subChartUiState.copy(
                            highlightXIndex = highlightXIndex
                        )
                    }
                }

                nMap
            }
        }
    }

    /**
     * A new gesture re-enables scrolling and clears the scrolling flag on all entries, undoing
     * what a long press or a translate set.
     */
    override fun onStrategyStyleIndexKLineSubChartsChartGestureStart() {
        strategyStyleIndexKLineSubChartsCoroutineScope.launch {
            _subChartUiStateMap.update { map ->
                val nMap = map.toMutableMap()

                map.forEach { (index, subChartUiState) ->
                    nMap[index] = subChartUiState.copy(
                        scrollable = true,
                        isScrolling = false
                    )
                }

                nMap
            }
        }
    }

    /**
     * Scrolling stays off on all entries until the next gesture start sets it back.
     */
    override fun onStrategyStyleIndexKLineSubChartsChartLongPressed() {
        strategyStyleIndexKLineSubChartsCoroutineScope.launch {
            _subChartUiStateMap.update { map ->
                val nMap = map.toMutableMap()

                map.forEach { (index, subChartUiState) ->
                    nMap[index] = subChartUiState.copy(
                        scrollable = false
                    )
                }

                nMap
            }
        }
    }

    override fun onStrategyStyleIndexKLineSubChartsChartTranslate(
        lowestVisibleX: Float,
        highestVisibleX: Float
    ) {
        strategyStyleIndexKLineSubChartsCoroutineScope.launch {
            _subChartUiStateMap.update { map ->
                val nMap = map.toMutableMap()

                map.forEach { (index, subChartUiState) ->
                    if (lowestVisibleX == -0.5f) return@forEach
                    // Entries for which getEndBoundaryCondition holds at highestVisibleX keep
                    // their scrolling flag, and only the others are marked as scrolling.
                    if (subChartUiState.getEndBoundaryCondition(
                            highestVisibleX = highestVisibleX
                        )
                    ) return@forEach
                    nMap[index] = subChartUiState.copy(
                        isScrolling = true
                    )
                }

                nMap
            }
        }
    }
}
