/*
 * Holds one dated row of price data: opening, highest, lowest and closing prices, price and quote
 * changes, and total volume.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno22022347.data

import java.util.Calendar

data class Dtno22022347(
    val date: Calendar,
    val openPrice: Double,
    val highestPrice: Double,
    val lowestPrice: Double,
    val closingPrice: Double,
    val priceChange: Double,
    val quoteChange: Double,
    val totalVolume: Long
)
