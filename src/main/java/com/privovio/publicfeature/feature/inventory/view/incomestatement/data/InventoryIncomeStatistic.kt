/*
 * Income summary values held together: Long amounts with Double rates, gain and loss splits, and
 * the chart items.
 */
package com.privovio.publicfeature.feature.inventory.view.incomestatement.data

/**
 * The chart list defaults to empty, so it may be omitted.
 */
data class InventoryIncomeStatistic(
    val today: Long,
    val todayRate: Double,
    val total: Long,
    val totalRate: Double,
    val marketValue: Long,
    val cost: Long,
    val gainCommodityMarketValue: Long,
    val lossCommodityMarketValue: Long,
    val gainCount: Int,
    val gainMarketCap: Long,
    val lossCount: Int,
    val lossMarketCap: Long,
    val marketCapChartContent: List<InventoryMarketCapChartItem> = emptyList()
)
