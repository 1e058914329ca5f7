/*
 * Pairs a stock identifier with a count of records to fetch.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno50499172.data

data class Dtno50499172Request(
    val stockId: String,
    val fetchCount: Int
)
