/*
 * Identifies which stock to query and how many rows to fetch.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24709180.data

data class Dtno24709180Request(
        val stockId: String,
        val fetchCount: Int)
