/*
 * Holds one stock's rates, where yield and revenue growth may be null.
 */
package com.privovio.publicfeature.stockrate

data class StockRate(
    val stockId: String,
    val stockName: String,
    val yieldRate: Double?,
    val revenueGrowthRate: Double?,
    val isReachMonthLine: Boolean
)
