/*
 * Adapts a flow of chart UI states into a flow of entry-list triples by collecting upstream
 * through VisibleRangeMapCollector.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart

import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart.data.TrendComparisonChartWithPeriodUiState
import com.github.mikephil.charting.data.Entry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VisibleRangeMapFlow(
    private val upstream: Flow<TrendComparisonChartWithPeriodUiState>
) : Flow<List<List<Entry>>> {
    override suspend fun collect(collector: FlowCollector<List<List<Entry>>>) {
        // Each collect call starts its own upstream collection.
        upstream.collect(VisibleRangeMapCollector(collector))
    }
}
