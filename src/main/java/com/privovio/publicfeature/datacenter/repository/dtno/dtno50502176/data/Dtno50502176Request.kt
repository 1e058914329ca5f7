package com.privovio.publicfeature.datacenter.repository.dtno.dtno50502176.data

/**
 * Request data class for DTNO 50502176
 * @param stockId Stock ID to query
 * @param fetchCount Number of records to fetch
 */
data class Dtno50502176Request(
    val stockId: String,
    val fetchCount: Int
)
