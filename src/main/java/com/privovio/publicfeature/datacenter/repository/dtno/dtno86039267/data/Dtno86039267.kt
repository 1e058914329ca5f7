/*
 * Holds one commodity's id, its name and a close price that may be null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno86039267.data

data class Dtno86039267(
    val commodityId: String,
    val commodityName: String,
    val closePrice: Double?,
)
