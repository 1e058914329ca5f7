/*
 * Parameters for one fetch: which stock and how many records.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno528886.data

data class Dtno528886Request(
    val stockId: String,
    val fetchCount: Int
)
