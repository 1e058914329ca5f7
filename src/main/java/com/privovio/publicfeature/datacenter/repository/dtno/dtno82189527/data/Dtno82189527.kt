/*
 * Immutable record of one stock's id and name, with an optional annualized return and optional
 * years since establishment.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno82189527.data

data class Dtno82189527(
    val stockId: String,
    val stockName: String,
    val annualizedRateOfReturn: Double?,
    val yearsOfEstablishment: Double?
)
