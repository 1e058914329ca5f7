package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart

import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart.TrendComparisonChartWithPeriodModel.ChartYRange
import com.github.mikephil.charting.data.Entry
import kotlinx.coroutines.flow.FlowCollector

/**
 * VisibleRangeMapNotNullFlow / VisibleRangeMapNotNullCollector (to ChartYRange)
 * [
 *  [commodity entries...],
 *  [compare1 entries...],
 *  [compare2 entries...]
 * ]
 *
 * -> flatten & extract y values -> min & max
 *
 * Extract min & max and convert this part into [ChartYRange].
 */
class VisibleRangeMapNotNullCollector<T>(
    private val downstream: FlowCollector<ChartYRange>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val chartYRange = value as List<List<Entry>>
        // All three series are merged, so the range spans every line. For example, y values 3, 8
        // and 5 give yMin 3 and yMax 8.
        val minMax = chartYRange.flatten().map {
            it.y
        }.takeIf {
            it.isNotEmpty()
        }?.let {
            ChartYRange(yMin = it.minOrNull(), yMax = it.maxOrNull())
        } ?: ChartYRange(yMin = null, yMax = null)

        downstream.emit(minMax)
    }
}
