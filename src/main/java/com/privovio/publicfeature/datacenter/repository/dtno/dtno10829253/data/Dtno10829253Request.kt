/*
 * Carries a stock id and a fetch count as request input.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10829253.data

data class Dtno10829253Request(
    val stockId: String,
    val fetchCount: Int
)
