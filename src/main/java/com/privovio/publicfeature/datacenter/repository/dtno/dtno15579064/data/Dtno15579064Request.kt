/*
 * Pairs a stock identifier with a count of items to fetch.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15579064.data

data class Dtno15579064Request(
    val stockId: String,
    val fetchCount: Int
)
