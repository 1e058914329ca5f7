package com.privovio.publicfeature.minutetrade.usecase

/**
 * 分時成交 of one minute: its prices, the average price of the day up to it and its amount; a
 * number not known is NaN.
 */
data class MinuteTrade(
    val open: Double,
    val high: Double,
    val low: Double,
    val close: Double,
    val averagePrice: Double,
    val volumePrice: Double,
    val timeInMillis: Long
)
