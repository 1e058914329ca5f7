/*
 * Holds the target commodity id used to start the chart.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.commodities.data

data class TrendComparisonChartCommoditiesInitParams(
    // 目標標的
    val targetCommodityId: String
)
