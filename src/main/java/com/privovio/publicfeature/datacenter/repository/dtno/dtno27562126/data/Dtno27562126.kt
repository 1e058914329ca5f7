/*
 * Holds one stock's id and name, both defaulting to empty, plus two nullable price-change
 * percentages.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27562126.data

data class Dtno27562126(
    val stockId: String = "",
    val stockName: String = "",
    val priceChangePercentage20Days: Double?,
    val priceChangePercentage60Days: Double?,
)
