/*
 * Holds one immutable record of strings and nullable numbers; as a data class, its equality,
 * hashing and copy use all sixteen constructor properties.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno81708530.data

data class Dtno81708530(
    val id: String,
    val name: String,
    val choiceTag: String,
    val threeMonthsReturn: Double?,
    val sixMonthsReturn: Double?,
    val oneYearReturn: Double?,
    val threeYearsReturn: Double?,
    val fiveYearsReturn: Double?,
    val tenYearsReturn: Double?,
    val totalReturn: Double?,
    val annualizedReturn: Double?,
    val annualYieldRate: Double?,
    val dividendFrequency: String,
    val yearsOfEstablishment: Double?,
    val assetSize: Double?,
    val fundId: String
)
