/*
 * Forwards a pair downstream only when its pre-data names a major commodity ID and has a selected
 * period.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart

import kotlinx.coroutines.flow.FlowCollector

internal class ChartDataFilterCollector<T>(
    private val downstream: FlowCollector<T>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val data = (value as Pair<*,TrendComparisonChartWithPeriodModel.TrendComparisonChartPreData>).second
        val majorId = data.majorCommodity.commodityId
        val period = data.period
        // An empty ID or a null period drops the value, and nothing is emitted for it.
        if (majorId.isNotEmpty() && period != null) {
            downstream.emit(value)
        }
    }

}
