/*
 * Pairs a stock id with the number of rows to fetch for one data request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno20188679.data

data class Dtno20188679Request(
    val stockId: String,
    val fetchCount: Int,
)
