/*
 * Request carrying a stock id and how many records to fetch.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno20188793.data

data class Dtno20188793Request(
    val stockId: String,
    val fetchCount : Int ,
)
