/*
 * Holds one timestamped price row with open, high, low, close, change and volume; only the time is
 * never null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10520254.data

data class Dtno10520254(
    val timeInMillis: Long,
    val openPrice: Double?,
    val highestPrice: Double?,
    val lowestPrice: Double?,
    val closingPrice: Double?,
    val priceChange: Double?,
    val quoteChange: Double?,
    val totalVolume: Long?
)
