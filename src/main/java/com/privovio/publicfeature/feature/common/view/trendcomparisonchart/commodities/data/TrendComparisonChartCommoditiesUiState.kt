/*
 * Holds the chart's UI state as three commodity slots, one major and two comparisons, each
 * starting as a default TrendComparisonChartCommodityData.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.commodities.data

data class TrendComparisonChartCommoditiesUiState(
    val majorCommodity: TrendComparisonChartCommodityData = TrendComparisonChartCommodityData(),
    val firstComparisonCommodity: TrendComparisonChartCommodityData = TrendComparisonChartCommodityData(),
    val secondComparisonCommodity: TrendComparisonChartCommodityData = TrendComparisonChartCommodityData()
)
