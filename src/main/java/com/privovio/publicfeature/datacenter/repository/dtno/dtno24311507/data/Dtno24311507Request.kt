/*
 * Bundles a stock id and a fetch count into one request value.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno24311507.data

data class Dtno24311507Request(
    val stockId: String,
    val fetchCount: Int
)
