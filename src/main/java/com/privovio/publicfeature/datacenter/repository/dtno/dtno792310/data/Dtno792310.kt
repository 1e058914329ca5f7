/*
 * Holds one nullable price row: a date, open, high, low and closing prices, total volume, price
 * change and quote change.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno792310.data

import java.util.Calendar

data class Dtno792310(
    val date: Calendar?,
    val openPrice: Double?,
    val highestPrice: Double?,
    val lowestPrice: Double?,
    val closingPrice: Double?,
    val totalVolume: Long?,
    val priceChange: Double?,
    val priceQuoteChange: Double?
)
