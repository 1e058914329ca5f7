/*
 * Holds a stock identifier paired with its exchange number.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno17229434.data

data class Dtno17229434(
    val stockId: String,
    val stockExchangeNumber: Int
)
