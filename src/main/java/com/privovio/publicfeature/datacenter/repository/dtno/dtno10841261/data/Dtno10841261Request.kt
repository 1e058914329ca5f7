/*
 * Parameters for a request: a stock id and a fetch count.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno10841261.data

data class Dtno10841261Request(
    val stockId:String,
    val fetchCount: Int
)
