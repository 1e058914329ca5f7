/*
 * Holds the stock identifier and the number of rows to fetch for a query.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno61603482.data

data class Dtno61603482Request(
    val stockId: String,
    val fetchCount: Int
)
