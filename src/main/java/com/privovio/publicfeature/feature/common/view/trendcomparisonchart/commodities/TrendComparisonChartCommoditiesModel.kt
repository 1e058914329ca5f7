/*
 * Holds the state of a trend comparison chart that shows one major commodity and two comparison
 * commodities, and exposes it as a read-only StateFlow. Initialization combines a one-shot lookup
 * of the major commodity with a one-shot lookup of its two comparative commodities, then writes
 * the merged state. After that, the compare-toggle and highlight calls each launch on the same
 * closeable scope and patch that state through update. An exception in either lookup flow replaces
 * the state with a fresh default instance. Toggle or highlight calls made before initialization
 * finishes act on the default state's entries.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.commodities

import com.privovio.core.DefaultDispatcherProvider
import com.privovio.core.DispatcherProvider
import com.privovio.publicfeature.domain.model.commodity.EmptyCommodity
import com.privovio.publicfeature.domain.usecase.appcommodity.GetAppCommodityByIdUseCase
import com.privovio.publicfeature.domain.usecase.trendcomparisonchart.GetStockTrendComparisonChartComparativeCommoditiesUseCase
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.commodities.data.TrendComparisonChartCommoditiesHighlightParams
import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.commodities.data.TrendComparisonChartCommoditiesUiState
import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.commodities.data.TrendComparisonChartCommodityData
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.data.ComparisonStatus
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.data.ComparisonType
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.data.TrendComparisonChartCommodityQuotationData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * [TrendComparisonChartCommoditiesModelDelegate]的實作類別
 */
class TrendComparisonChartCommoditiesModel(
    private val getAppCommodityByIdUseCase: GetAppCommodityByIdUseCase,
    private val getStockTrendComparisonChartComparativeCommoditiesUseCase: GetStockTrendComparisonChartComparativeCommoditiesUseCase,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider,
    override val trendComparisonChartCommoditiesCoroutineScope: CloseableCoroutineScope = CloseableCoroutineScope()
) : TrendComparisonChartCommoditiesModelDelegate {

    /**
     * Mutable backing state; only this class writes to it, and outside code sees it through the
     * read-only view below.
     */
    private val _uiState = MutableStateFlow(TrendComparisonChartCommoditiesUiState())

    override val trendComparisonChartCommoditiesUiState: StateFlow<TrendComparisonChartCommoditiesUiState> =
        _uiState.asStateFlow()

    /**
     * Each call starts a new collection in the scope, so calling it again adds another collector
     * that also writes the state.
     */
    override fun initTrendComparisonChartCommodities(commodityId: String) {
        // combine emits only after both flows have emitted once. Each source emits a single value,
        // so a successful call writes one combined state.
        combine(
            getMajorCommodityFlow(commodityId),
            getComparisonCommoditiesFlow(commodityId),
            transform = { major, comparison ->
                TrendComparisonChartCommoditiesUiState(
                    majorCommodity = major,
                    firstComparisonCommodity = comparison.firstCommodity,
                    secondComparisonCommodity = comparison.secondCommodity
                )
            }
        )
            .catch {
                // catch covers only the flows upstream of it. Exceptions thrown in onEach further
                // down are not handled here. An upstream failure resets the chart to the default
                // empty state.
                emit(TrendComparisonChartCommoditiesUiState())
            }
            .flowOn(dispatcherProvider.compute())
            .onEach {
                // Replaces the whole state, which discards any compare toggles or highlight data
                // applied before this emission arrived.
                _uiState.value = it
            }.launchIn(trendComparisonChartCommoditiesCoroutineScope)
    }

    //取得主商品資料 Flow
    private fun getMajorCommodityFlow(stockId: String): Flow<TrendComparisonChartCommodityData> = flow {
        // A failed result and a missing commodity both fall back to EmptyCommodity, so a major
        // entry is always emitted. It is fixed as compared and not changeable.
        val commodity = getAppCommodityByIdUseCase(GetAppCommodityByIdUseCase.Request(stockId)).getOrNull()?.commodity ?: EmptyCommodity()
        emit(
            value = TrendComparisonChartCommodityData(
                commodity = commodity,
                status = ComparisonStatus(
                    comparisonType = ComparisonType.MajorCommodity,
                    isCompared = true
                ),
                canChangeCommodity = false
            )
        )
    }

    //取得比較商品資料 Flow
    private fun getComparisonCommoditiesFlow(stockId: String): Flow<ComparisonCommodities> = flow {
        // A failed or null result still yields two entries backed by EmptyCommodity. Both start as
        // compared and not changeable.
        getStockTrendComparisonChartComparativeCommoditiesUseCase(
            GetStockTrendComparisonChartComparativeCommoditiesUseCase.Request(stockId)
        ).getOrNull().let { cloudResult ->
            cloudResult?.firstComparativeCommodity.let { commodity ->
                TrendComparisonChartCommodityData(
                    commodity = commodity ?: EmptyCommodity(),
                    status = ComparisonStatus(
                        comparisonType = ComparisonType.FirstComparisonCommodity,
                        isCompared = true
                    ),
                    canChangeCommodity = false
                )
            } to cloudResult?.secondComparativeCommodity.let { commodity ->
                TrendComparisonChartCommodityData(
                    commodity = commodity ?: EmptyCommodity(),
                    status = ComparisonStatus(
                        comparisonType = ComparisonType.SecondComparisonCommodity,
                        isCompared = true
                    ),
                    canChangeCommodity = false
                )
            }
        }.also {
            // Both pair elements are built by non-null constructor calls, so requireNotNull passes
            // here. The flow emits exactly once.
            emit(
                value = ComparisonCommodities(
                    firstCommodity = requireNotNull(it.first),
                    secondCommodity = requireNotNull(it.second)
                )
            )
        }
    }

    /**
     * Only the two comparison slots can be toggled. The major type, and any other type, falls to
     * the else branch, so the major entry stays compared.
     */
    override fun onChangeCommodityComparable(
        newCompareStatus: Boolean,
        comparisonType: ComparisonType
    ) {
        // The toggle runs asynchronously, so the new status shows up in the StateFlow after this
        // method returns.
        trendComparisonChartCommoditiesCoroutineScope.launch {
            when (comparisonType) {
                is ComparisonType.FirstComparisonCommodity -> {
                    // update retries its lambda if the value changed concurrently. A highlight
                    // update running at the same time is therefore not overwritten.
                    _uiState.update {
                        it.copy(
                            firstComparisonCommodity = it.firstComparisonCommodity.copy(
                                status = it.firstComparisonCommodity.status.copy(
                                    isCompared = newCompareStatus
                                )
                            )
                        )
                    }
                }

                is ComparisonType.SecondComparisonCommodity -> {
                    _uiState.update {
                        it.copy(
                            secondComparisonCommodity = it.secondComparisonCommodity.copy(
                                status = it.secondComparisonCommodity.status.copy(
                                    isCompared = newCompareStatus
                                )
                            )
                        )
                    }
                }

                else -> Unit
            }
        }
    }

    /**
     * A slot whose value equals the default quotation instance counts as having no highlight, and
     * it keeps its stored quotation. For example, if major carries new data and both comparison
     * fields equal the default, only the major quotation changes.
     */
    override fun onUpdateCommodityQuotationData(param: TrendComparisonChartCommoditiesHighlightParams) {
        trendComparisonChartCommoditiesCoroutineScope.launch {
            // The current state is read here and again inside update. A write that lands between
            // the two reads can be replaced by the fallback values taken here.
            val legendPair = param.let {
                // The check uses ==, so a value that is equal to the default instance but is a
                // separate object is still treated as empty.
                val major = (if (it.major == EMPTY_QUOTATION_DATA) null else it.major)
                    ?: _uiState.value.majorCommodity.quotationData

                val first = (if (it.firstComparison == EMPTY_QUOTATION_DATA) null else it.firstComparison)
                    ?: _uiState.value.firstComparisonCommodity.quotationData

                val second = (if (it.secondComparison == EMPTY_QUOTATION_DATA) null else it.secondComparison)
                    ?: _uiState.value.secondComparisonCommodity.quotationData


                // The Triple keeps the order major, first comparison, second comparison, which the
                // positional copy below relies on.
                Triple(
                    first = major,
                    second = first,
                    third = second
                )
            }

            _uiState.update {
                // The arguments are positional, so they fill the state's first three constructor
                // parameters in the order major, first comparison, second comparison. Reordering
                // those parameters would place the quotations in the wrong slots.
                it.copy(
                    it.majorCommodity.copy(
                        quotationData = legendPair.first
                    ),

                    it.firstComparisonCommodity.copy(
                        quotationData = legendPair.second
                    ),

                    it.secondComparisonCommodity.copy(
                        quotationData = legendPair.third
                    )
                )
            }
        }
    }

    /**
     * 單純粹用以組合兩條比較[Pair]商品 Flow
     *
     * @property firstCommodity [Flow]第1條比較[Pair]商品
     * @property secondCommodity [Flow]第2條比較[Pair]商品
     */
    private data class ComparisonCommodities(
        val firstCommodity: TrendComparisonChartCommodityData,
        val secondCommodity: TrendComparisonChartCommodityData
    )

    companion object {
        /**
         * A default quotation instance used only as a marker for "no highlight value for this
         * commodity" when checking incoming parameters.
         */
        private val EMPTY_QUOTATION_DATA = TrendComparisonChartCommodityQuotationData()
    }

}
