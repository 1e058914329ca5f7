/*
 * Wraps a range flow so that each collection subscribes upstream through
 * VisibleRangeFilterCollector, which passes on only ranges whose minimum and maximum are both
 * non-null.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart

import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart.TrendComparisonChartWithPeriodModel.ChartYRange
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VisibleRangeFilterFlow(
    private val upstream: Flow<ChartYRange>
) : Flow<ChartYRange> {

    override suspend fun collect(collector: FlowCollector<ChartYRange>) {
        upstream.collect(VisibleRangeFilterCollector(collector))
    }
}
