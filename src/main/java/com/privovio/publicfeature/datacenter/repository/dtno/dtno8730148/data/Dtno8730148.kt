/*
 * Holds one row of price data, with every field nullable: date, open, high, low, close, price
 * change, quote change and volume.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno8730148.data

data class Dtno8730148(
    val date: String?,
    val openPrice: Double?,
    val highestPrice: Double?,
    val lowestPrice: Double?,
    val closingPrice: Double?,
    val priceChange: Double?,
    val priceQuoteChange: Double?,
    val totalVolume: Double?
)
