/*
 * Holds what the period-selectable chart renders: the available periods, the inner chart state,
 * and one highlight entry each for the major commodity and the two comparison commodities. Every
 * field has a default, so the no-argument constructor gives an initial state with the default
 * period list and empty highlights.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart.data

import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.chart.data.TrendComparisonChartUiState
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.period.TrendComparisonChartPeriod

data class TrendComparisonChartWithPeriodUiState(
    val periodList: List<TrendComparisonChartPeriod> = TrendComparisonChartPeriod.getDefaultPeriodList(),
    val chartUiState: TrendComparisonChartUiState = TrendComparisonChartUiState(),
    val majorHighlightData: TrendComparisonChartHighlightData = TrendComparisonChartHighlightData(),
    val firstComparisonHighlightData: TrendComparisonChartHighlightData = TrendComparisonChartHighlightData(),
    val secondComparisonHighlightData: TrendComparisonChartHighlightData = TrendComparisonChartHighlightData()
)
