/*
 * One price record: only the millisecond timestamp is required, and every price, change and volume
 * field may be null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10520524.data

data class Dtno10520524(
    val timeInMillis: Long,
    val openPrice: Double?,
    val highestPrice: Double?,
    val lowestPrice: Double?,
    val closingPrice: Double?,
    val priceChange: Double?,
    val quoteChange: Double?,
    val totalVolume: Long?
)
