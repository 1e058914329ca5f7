package com.privovio.publicfeature.futures.averageprice

/**
 * A futures commodity's average price at a time; a missing value arrives as 0.
 */
data class FuturesAveragePrice(
    val commodityId: String,
    val averagePrice: Double,
    val timeInMillis: Long
)
