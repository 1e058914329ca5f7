/*
 * Fallback step for a failing range flow: it emits one ChartYRange with both bounds null to the
 * given collector.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart

import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart.TrendComparisonChartWithPeriodModel.ChartYRange
import kotlinx.coroutines.flow.FlowCollector

internal class VisibleRangeCatchEmitter {
    /**
     * The throwable e is never read or rethrown, so every failure yields the same unbounded range.
     */
    suspend operator fun invoke(
        collector: FlowCollector<ChartYRange>,
        e: Throwable
    ) {
        // On error, emit a range without bounds
        collector.emit(
            ChartYRange(
                yMin = null,
                yMax = null
            )
        )
    }
}
