/*
 * Carries a stock identifier and how many records to fetch.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5875162.data

data class Dtno5875162Request(
    val stockId: String,
    val fetchCount: Int
)
