/*
 * Holds one stock row: its id and name plus nullable numeric yield, dividend and market-value
 * figures.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65673029.data

data class Dtno65673029(
    val stockId: String,
    val stockName: String,
    val yieldRate: Double?,
    val yieldRate5Year: Double?,
    val cashDividend: Double?,
    val stockDividend: Double?,
    val marketValue100Million: Double?
)
