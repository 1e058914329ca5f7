/*
 * Request parameters naming a stock and how many entries to fetch.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24709112.data

data class Dtno24709112Request(
    val stockId: String,
    val fetchCount: Int
)
