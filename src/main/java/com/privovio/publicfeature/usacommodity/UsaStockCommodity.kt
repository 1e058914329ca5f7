/*
 * Holds one USA stock commodity, with NaN as the unset price and Long.MIN_VALUE as the unset
 * times.
 */
package com.privovio.publicfeature.usacommodity

data class UsaStockCommodity(
    val stockId: String,
    val stockName: String = "",
    val referencePrice: Double = Double.NaN,
    val openTime: Long = Long.MIN_VALUE,
    val closeTime: Long = Long.MIN_VALUE
)
