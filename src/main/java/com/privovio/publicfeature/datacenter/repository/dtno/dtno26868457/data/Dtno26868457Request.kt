/*
 * Pairs a stock id string with an integer data count.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26868457.data

data class Dtno26868457Request(
    val stockId: String,
    val dataCount: Int
)
