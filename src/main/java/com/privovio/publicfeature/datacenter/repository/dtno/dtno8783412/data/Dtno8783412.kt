/*
 * Holds one commodity's id and name with its price changes, each a date string and a numeric
 * change.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno8783412.data

data class Dtno8783412(
    val commodityId: String,
    val commodityName: String,
    val changes: List<PriceChange>,
) {
    data class PriceChange(
        val date: String,
        val change: Double
    )
}
