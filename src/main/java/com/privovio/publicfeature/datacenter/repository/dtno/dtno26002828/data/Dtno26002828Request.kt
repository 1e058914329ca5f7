/*
 * Pairs a stock identifier with the number of rows to fetch for it.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26002828.data

data class Dtno26002828Request(
    val stockId : String,
    val fetchCount : Int
)
