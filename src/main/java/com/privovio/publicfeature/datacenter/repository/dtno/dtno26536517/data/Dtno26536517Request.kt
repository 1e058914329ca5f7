/*
 * Bundles a stock identifier with a fetch count for one request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26536517.data

data class Dtno26536517Request(
    val stockId: String,
    val fetchCount: Int
)
