/*
 * Holds one dated record of opening, highest, lowest and closing prices, two change figures and
 * total volume.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno22034422.data

import java.util.Calendar

data class Dtno22034422(
    val date: Calendar,
    val openPrice: Double,
    val highestPrice: Double,
    val lowestPrice: Double,
    val closingPrice: Double,
    val priceChange: Double,
    val quoteChange: Double,
    val totalVolume: Long
)
