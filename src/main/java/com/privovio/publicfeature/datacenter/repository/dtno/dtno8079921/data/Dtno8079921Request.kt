/*
 * Carries the stock ID and the number of rows to fetch in one request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno8079921.data

data class Dtno8079921Request(
    /**
     * 股票ID
     */
    val stockId: String,
    /**
     * Count
     */
    val fetchCount: Int
)
