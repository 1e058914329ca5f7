/*
 * Wraps a UI state flow so that each collect starts its own collection of upstream through a new
 * HighlightPreDataCollector, giving one highlight pre-data value per upstream state, in the same
 * order.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart

import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart.data.TrendComparisonChartWithPeriodUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class HighlightPreDataFlow(
    private val upstream: Flow<TrendComparisonChartWithPeriodUiState>
): Flow<TrendComparisonChartWithPeriodModel.TrendComparisonChartHighlightPreData> {

    override suspend fun collect(collector: FlowCollector<TrendComparisonChartWithPeriodModel.TrendComparisonChartHighlightPreData>) {
        upstream.collect(
            HighlightPreDataCollector(collector)
        )
    }
}
