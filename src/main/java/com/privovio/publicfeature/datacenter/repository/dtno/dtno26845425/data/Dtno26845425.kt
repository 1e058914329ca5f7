/*
 * Holds a price history of dated closes with absolute and percentage changes, plus one currency
 * and unit.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26845425.data

data class Dtno26845425(
    val historyPrices: List<HistoryPrice>,
    val currency: String,
    val unit: String
) {

    data class HistoryPrice(
        val date: String,
        val closePrice: Double,
        val priceChanged: Double,
        val priceChangedPercentage: Double
    )
}
