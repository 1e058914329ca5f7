/*
 * Request parameters: the stock id and the number of rows to fetch.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno8730148.data

data class Dtno8730148Request(
    val stockId: String,
    val fetchCount: Int
)
