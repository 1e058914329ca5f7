/*
 * Holds one commodity's id, name and optional close price.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno136790862.data

data class Dtno136790862(
    val commodityId: String,
    val commodityName: String,
    val closePrice: Double?,
)
