/*
 * Request carrying a stock id and the number of rows to fetch.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24708991.data

data class Dtno24708991Request(
    val stockId: String,
    val fetchCount: Int,
)
