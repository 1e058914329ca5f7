/*
 * Holds one commodity's market order figures for a point in time: quantity, count and average for
 * buy, sell and buy-sell-over, once in the total fields and once in the stock fields.
 */
package com.privovio.publicfeature.marketorder

/**
 * GetMarketOrderUseCaseImpl builds this with zeros in place of missing tick data, so every field
 * is non-null.
 */
data class MarketOrder(
    val timeInMillis: Long,

    val totalBuyQuality: Long,
    val totalBuyCount: Long,
    val totalBuyAverageQuality: Double,

    val totalSellQuality: Long,
    val totalSellCount: Long,
    val totalSellAverageQuality: Double,

    val totalBuySellOverQuality: Long,
    val totalBuySellOverCount: Long,
    val totalBuySellOverAverageQuality: Double,

    val stockBuyQuality: Long,
    val stockBuyCount: Long,
    val stockBuyAverageQuality: Double,

    val stockSellQuality: Long,
    val stockSellCount: Long,
    val stockSellAverageQuality: Double,

    val stockBuySellOverQuality: Long,
    val stockBuySellOverCount: Long,
    val stockBuySellOverAverageQuality: Double
)
