/*
 * Immutable value pairing a stock id with a fetch count.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno64778596.data

data class Dtno64778596Request(
    val stockId: String,
    val fetchCount: Int
)
