/*
 * Query input pairing a stock id with a record fetch count.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10520524.data

data class Dtno10520524Request(
    val stockId: String,
    val fetchCount: Int
)
