/*
 * Holds one dated price row: open, highest, lowest and closing prices, price change figures and
 * total volume, each of which may be null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10519905.data

data class Dtno10519905(
    val date: String?,
    val openPrice: Double?,
    val highestPrice: Double?,
    val lowestPrice: Double?,
    val closingPrice: Double?,
    val priceChange: Double?,
    val priceQuoteChange: Double?,
    val totalVolume: Double?
)
