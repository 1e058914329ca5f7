/*
 * Carries a stock id and a fetch count together as one request value, compared by value.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno22022347.data

data class Dtno22022347Request(
    val stockId: String,
    val fetchCount: Int
)
