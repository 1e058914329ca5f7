/*
 * Names the stock to query and how many rows to fetch.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno6031230.data

data class Dtno6031230Request(
    val stockId: String,
    val fetchCount: Int = 60
)
