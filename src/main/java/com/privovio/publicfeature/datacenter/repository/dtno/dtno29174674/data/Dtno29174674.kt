/*
 * Holds one nullable row of date, open, high, low, closing price, change, quote change and total
 * volume.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno29174674.data

data class Dtno29174674(
    val date: String?,
    val openPrice: Double?,
    val highestPrice: Double?,
    val lowestPrice: Double?,
    val closingPrice: Double?,
    val priceChange: Double?,
    val priceQuoteChange: Double?,
    val totalVolume: Double?
)
