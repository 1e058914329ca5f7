/*
 * Immutable per-commodity futures statistics record whose price and volume fields are all
 * non-null; the mapping extension fills absent source values with zero.
 */
package com.privovio.publicfeature.futures.calculation

data class FuturesCalculation(
    val commodityId:String,
    val index: Int,
    val openPrice: Double,
    val highPrice: Double,
    val lowPrice: Double,
    val closePrice: Double,
    val priceChanged: Double,
    val quoteChanged: Double,
    val averagePrice: Double,
    val minuteAveragePrice:Double,
    val volume: Long,
    val totalVolume: Long,
    val accTotalPrice: Long,
    val timeMillis: Long
)
