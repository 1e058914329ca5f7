/*
 * Holds the two commodities a trend comparison chart compares; either may be null.
 */
package com.privovio.publicfeature.datacenter.repository.stock.trendcomparisonchart.data

data class RepoStockTrendComparisonChartSettings(
    val firstComparativeCommodity: RepoStockTrendComparisonChartCommodity?,
    val secondComparativeCommodity: RepoStockTrendComparisonChartCommodity?
)
