/*
 * Converts each chart UI state into pre-data that holds the three highlighted commodities and the
 * selected period, then emits it downstream. Every state produces exactly one value.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart

import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart.data.TrendComparisonChartWithPeriodUiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * 將資料轉換成走勢圖上需要的資料
 */
internal class PreDataMapCollector(
    private val downstream: FlowCollector<TrendComparisonChartWithPeriodModel.TrendComparisonChartPreData>
) : FlowCollector<TrendComparisonChartWithPeriodUiState> {

    override suspend fun emit(value: TrendComparisonChartWithPeriodUiState) {
        val uiState = value
        // Takes the first period marked selected. If none is selected or the list is empty, period
        // is null, and ChartDataFilterCollector rejects that data.
        val target = uiState.periodList.firstOrNull {
            it.isSelected
        }
        val data = TrendComparisonChartWithPeriodModel.TrendComparisonChartPreData(
            majorCommodity = uiState.majorHighlightData.commodity,
            firstComparison = uiState.firstComparisonHighlightData.commodity,
            secondComparison = uiState.secondComparisonHighlightData.commodity,
            period = target
        )
        downstream.emit(data)
    }

}
