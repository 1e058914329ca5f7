package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only ranges that have both a minimum and a maximum.
 */
class VisibleRangeFilterCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {
    /**
     * Every value must be a ChartYRange or the cast throws. Incomplete ranges are dropped
     * silently.
     */
    override suspend fun emit(value: T) {
        val range = value as TrendComparisonChartWithPeriodModel.ChartYRange
        if (range.yMax != null && range.yMin != null) {
            downstream.emit(value)
        }
    }
}
