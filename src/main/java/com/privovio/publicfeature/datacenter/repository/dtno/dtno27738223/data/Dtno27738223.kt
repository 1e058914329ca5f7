/*
 * Wraps a single nullable Double value in a data class.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27738223.data

data class Dtno27738223(
    val specialMarketValue: Double?
)
