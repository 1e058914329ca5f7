/*
 * Pairs a stock id with how many rows to fetch.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10520254.data

data class Dtno10520254Request(
    val stockId: String,
    val fetchCount: Int
)
