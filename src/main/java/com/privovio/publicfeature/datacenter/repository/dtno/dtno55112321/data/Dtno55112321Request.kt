/*
 * Bundles a stock identifier string with an integer fetch count.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno55112321.data

data class Dtno55112321Request(
    val stockId: String,
    val fetchCount: Int
)
