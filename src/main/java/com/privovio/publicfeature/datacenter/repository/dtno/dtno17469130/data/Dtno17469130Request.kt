/*
 * Holds the stock id and how many rows to fetch.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno17469130.data

data class Dtno17469130Request(
    val stockId: String,
    val fetchCount: Int
)
