/*
 * Request parameters naming the stock to query and how many rows to fetch.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno12582883.data

data class Dtno12582883Request(
    val stockId: String,
    val fetchCount: Int
)
