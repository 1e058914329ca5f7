/*
 * Holds one month's price record: opening, highest, lowest and closing prices, changes and total
 * volume, each nullable when absent.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno91545898.data

data class Dtno91545898(
    val month: String?,
    val openPrice: Double?,
    val highestPrice: Double?,
    val lowestPrice: Double?,
    val closingPrice: Double?,
    val priceChange: Double?,
    val quoteChange: Double?,
    val totalVolume: Double?
)
