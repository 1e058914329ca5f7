/*
 * Pairs a stock id with a fetch count as the parameters of one data request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno29174674.data

data class Dtno29174674Request(
    val stockId: String,
    val fetchCount: Int
)
