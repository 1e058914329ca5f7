/*
 * Lists a commodity's price changes as dated Double values, each date kept as a String.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

data class Dtno151294715Response (
    val commodityId: String,
    val commodityName: String,
    val changes: List<PriceChange>
) {
    data class PriceChange(
        val date: String,
        val change: Double
    )
}
