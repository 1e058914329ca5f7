/*
 * Holds one item's id, name, open, high, low and close prices, change, change percentage and
 * limit-price flag.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno22348951.data

data class Dtno22348951(
    val id: String,
    val name: String,
    val openPrice: Double,
    val highestPrice: Double,
    val lowestPrice: Double,
    val closePrice: Double,
    val priceChanged: Double,
    val priceChangedPercentage: Double,
    val isHitLimitPrice: Boolean
)
