/*
 * Defines the contract for a delegate that drives a commodities trend comparison chart. Callers
 * start it with a commodity id, push highlighted quotation data and comparison toggles, and read
 * the result from a StateFlow that holds one major entry and two comparison entries.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.commodities

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.commodities.data.TrendComparisonChartCommoditiesHighlightParams
import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.commodities.data.TrendComparisonChartCommoditiesUiState
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.data.ComparisonType
import kotlinx.coroutines.flow.StateFlow

interface TrendComparisonChartCommoditiesModelDelegate {
    val trendComparisonChartCommoditiesCoroutineScope: CloseableCoroutineScope

    val trendComparisonChartCommoditiesUiState: StateFlow<TrendComparisonChartCommoditiesUiState>

    fun initTrendComparisonChartCommodities(commodityId: String)

    /**
     * One call carries quotation data for the major slot and both comparison slots.
     */
    fun onUpdateCommodityQuotationData(param: TrendComparisonChartCommoditiesHighlightParams)

    fun onChangeCommodityComparable(
        newCompareStatus: Boolean,
        comparisonType: ComparisonType
    )
}
