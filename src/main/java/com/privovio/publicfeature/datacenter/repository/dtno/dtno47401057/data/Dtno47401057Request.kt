/*
 * Pairs a stock id with a fetch count as one request's input.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno47401057.data

data class Dtno47401057Request(
    val stockId: String,
    val fetchCount: Int
)
