/*
 * Carries a stock id and how many rows to fetch.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno7290478.data

data class Dtno7290478Request(
    val stockId: String,
    val fetchCount: Int
)
