/*
 * Turns each chart UI state into a three-element list of entry lists (major commodity, first
 * comparison, second comparison) and passes it downstream.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart

import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart.data.TrendComparisonChartWithPeriodUiState
import com.github.mikephil.charting.data.Entry
import kotlinx.coroutines.flow.FlowCollector

class VisibleRangeMapCollector<T>(
    private val downstream: FlowCollector<List<List<Entry>>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every upstream value must be a TrendComparisonChartWithPeriodUiState; any other type
        // fails here with a ClassCastException.
        val temp = value as TrendComparisonChartWithPeriodUiState
        val entryList = listOf(
            temp.chartUiState.chartData.majorCommodityEntryList,
            temp.chartUiState.chartData.firstComparisonEntryList,
            temp.chartUiState.chartData.secondComparisonEntryList
        )
        downstream.emit(entryList)
    }
}
