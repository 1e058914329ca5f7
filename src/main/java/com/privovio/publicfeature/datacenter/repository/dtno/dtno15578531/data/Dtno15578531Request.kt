/*
 * Pairs a stock identifier with how many records to fetch.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15578531.data

data class Dtno15578531Request(
    val stockId: String,
    val fetchCount: Int
)
