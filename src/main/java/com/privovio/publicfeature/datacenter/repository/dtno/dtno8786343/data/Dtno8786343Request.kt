/*
 * Pairs a stock id with a fetch count, as a plain value holder with no checks.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno8786343.data

data class Dtno8786343Request(
    val stockId: String,
    val fetchCount: Int
)
