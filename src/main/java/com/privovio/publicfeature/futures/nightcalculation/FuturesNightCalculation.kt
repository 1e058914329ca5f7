/*
 * Holds one night-session calculation record for a commodity in which every field has a non-null
 * type, so callers never need to check for missing values.
 */
package com.privovio.publicfeature.futures.nightcalculation

data class FuturesNightCalculation(
    val commodityId: String,
    val index: Int,
    val openPrice: Double,
    val highPrice: Double,
    val lowPrice: Double,
    val closePrice: Double,
    val priceChanged: Double,
    val quoteChanged: Double,
    val averagePrice: Double,
    val minuteAveragePrice: Double,
    val volume: Long,
    val totalVolume: Long,
    val accTotalPrice: Long,
    val timeMillis: Long
)
