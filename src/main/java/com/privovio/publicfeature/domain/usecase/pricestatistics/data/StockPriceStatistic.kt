/*
 * Holds the bid, ask and neutral volumes at one price, together with the serial number of the last
 * deal applied.
 */
package com.privovio.publicfeature.domain.usecase.pricestatistics.data

data class StockPriceStatistic(
    val serialNumber: Long,
    val price: Double,
    val bidVolume: Long,
    val askVolume: Long,
    val neutralVolume: Long
) {
    /**
     * Computed again on every read as the sum of the three volume buckets.
     */
    val totalVolume: Long
        get() = bidVolume + askVolume + neutralVolume
}
