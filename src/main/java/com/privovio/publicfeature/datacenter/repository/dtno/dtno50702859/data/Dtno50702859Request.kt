/*
 * Pairs a stock id with a fetch count as one request value.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno50702859.data

data class Dtno50702859Request(
    val stockId: String,
    val fetchCount: Int
)
