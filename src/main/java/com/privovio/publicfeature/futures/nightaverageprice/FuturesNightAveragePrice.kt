package com.privovio.publicfeature.futures.nightaverageprice

/**
 * A futures commodity's night-session average price at a time; a missing value arrives as 0.
 */
data class FuturesNightAveragePrice(
    val commodityId: String,
    val averagePrice: Double,
    val timeInMillis: Long
)
