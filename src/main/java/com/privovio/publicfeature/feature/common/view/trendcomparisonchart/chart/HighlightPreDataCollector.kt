/*
 * Reduces each incoming UI state to the highlight inputs, namely the highlight x index and the
 * major, first and second comparison entry lists, and forwards them downstream as one pre-data
 * object per state.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart

import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart.data.TrendComparisonChartWithPeriodUiState

import kotlinx.coroutines.flow.FlowCollector

class HighlightPreDataCollector<T>(
    private val collector: FlowCollector<TrendComparisonChartWithPeriodModel.TrendComparisonChartHighlightPreData>
): FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Any T other than this UI state type throws a ClassCastException, which ends the
        // collection.
        val state = value as TrendComparisonChartWithPeriodUiState
        val data = TrendComparisonChartWithPeriodModel.TrendComparisonChartHighlightPreData(
            highlightXIndex = state.chartUiState.highlightXIndex,
            majorCommodityEntryList = state.chartUiState.chartData.majorCommodityEntryList,
            firstComparisonEntryList = state.chartUiState.chartData.firstComparisonEntryList,
            secondComparisonEntryList = state.chartUiState.chartData.secondComparisonEntryList
        )
        collector.emit(data)
    }
}
