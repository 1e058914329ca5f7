/*
 * Holds one row of yearly figures keyed by a Calendar year; every field is nullable, so absent
 * values stay null rather than defaulting to zero.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno27909608.data

import java.util.Calendar

data class Dtno27909608(
    val year: Calendar?,
    val operatingIncome: Double?,
    val operatingProfit: Double?,
    val operatingInterest: Double?,
    val profitBeforeTax: Double?,
    val profitAfterTax: Double?,
    val epsAfterTax: Double?,
    val grossMargin: Double?,
    val operatingInterestRatio: Double?,
    val profitRatio: Double?
)
