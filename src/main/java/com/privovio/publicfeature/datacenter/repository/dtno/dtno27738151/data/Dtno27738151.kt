/*
 * Holds an id, a name, and an optional closing price and total market value.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27738151.data

data class Dtno27738151(
    val id: String,
    val name: String,
    val closedPrice: Double?,
    val totalMarketValue: Double?
)
