/*
 * Adapts a flow of entry-list groups into a flow of ChartYRange values holding the smallest and
 * largest y, computed by VisibleRangeMapNotNullCollector.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart

import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart.TrendComparisonChartWithPeriodModel.ChartYRange
import com.github.mikephil.charting.data.Entry
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VisibleRangeMapNotNullFlow(
    private val upstream: Flow<List<List<Entry>>>
) : Flow<ChartYRange> {
    override suspend fun collect(
        collector: FlowCollector<ChartYRange>
    ) {
        // Empty input yields a range with both bounds null.
        upstream.collect(VisibleRangeMapNotNullCollector(collector))
    }
}
