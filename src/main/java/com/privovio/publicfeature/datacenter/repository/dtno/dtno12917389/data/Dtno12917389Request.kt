/*
 * Bundles the parameters of one request: a stock id and a data count.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno12917389.data

data class Dtno12917389Request(
    val stockId: String,
    val dataCount: Int,
)
