/*
 * Adapts a use case response stream into lists of chart data whose dates have passed through the
 * model's formatDataTime, emitting one list per upstream value.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart

import com.privovio.publicfeature.domain.usecase.trendcomparisonchart.GetCommodityTrendComparisonChartDataUseCase
import com.privovio.publicfeature.domain.usecase.trendcomparisonchart.data.TrendComparisonChartData

import kotlinx.coroutines.flow.FlowCollector

class FormattedChartDataCollector<T>(
    private val collector: FlowCollector<List<TrendComparisonChartData>>,
    private val model: TrendComparisonChartWithPeriodModel
): FlowCollector<T> {

    override suspend fun emit(value: T) {
        // T is unchecked, so a value that is not a Response fails here with a ClassCastException.
        val chartDataList = (value as GetCommodityTrendComparisonChartDataUseCase.Response)
            .chartDataList
            .map {
                it.copy(date = model.formatDataTime(it.date))
            }
        collector.emit(chartDataList)
    }
}
