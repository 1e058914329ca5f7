/*
 * Holds one stock's dividend, yield and market value figures; the id and name are required and
 * every numeric field may be null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno65662346.data

data class Dtno65662346(
    val stockId: String,
    val stockName: String,
    val yieldRate: Double?,
    val yieldRate5Year: Double?,
    val cashDividend: Double?,
    val stockDividend: Double?,
    val cashDividendContinueN: Int?,
    val marketValue100Million: Double?,
)
