/*
 * Holds a commodity's id and name with a list of dated price changes.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.response

data class Dtno8783412Response(
    val commodityId: String,
    val commodityName: String,
    val changes: List<PriceChange>
) {
    data class PriceChange(
        val date: String,
        val change: Double
    )
}
