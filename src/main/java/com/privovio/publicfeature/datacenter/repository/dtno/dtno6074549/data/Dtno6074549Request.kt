/*
 * Carries a stock identifier and how many rows to fetch.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno6074549.data

data class Dtno6074549Request(
    val stockId: String,
    val fetchCount: Int
)
