/*
 * Request parameters made of a stock identifier and a fetch count.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24712257.data

data class Dtno24712257Request(
    val stockId: String,
    val fetchCount: Int
)
