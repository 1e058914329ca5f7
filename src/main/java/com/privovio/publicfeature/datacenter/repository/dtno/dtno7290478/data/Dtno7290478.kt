/*
 * One dated row of price and volume figures; each figure is nullable, so an absent value stays
 * null rather than zero.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno7290478.data

import java.util.Calendar

data class Dtno7290478(
    val date: Calendar,
    val openPrice : Double?,
    val highestPrice : Double?,
    val lowestPrice  : Double?,
    val closingPrice  : Double?,
    val priceChange  : Double?,
    val priceQuoteChange  : Double?,
    val totalVolume  : Double?,
)
