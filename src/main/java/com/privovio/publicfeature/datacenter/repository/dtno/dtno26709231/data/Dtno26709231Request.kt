/*
 * Pairs a stock id string with an integer count for a request.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26709231.data

data class Dtno26709231Request(
    val stockId: String,
    val fetchCount: Int
)
