/*
 * Holds one read-only record of return, yield, asset size, age and holder-count figures,
 * identified by id and fundId.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno86618366.data

/**
 * Every numeric property is nullable, so any figure may be absent, while the String properties can
 * never be null.
 */
data class Dtno86618366(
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
    val fundId: String,
    val lessThan600Sheets: Long?,
    val moreThan600Sheets: Long?,
    val numberOfTDCCShareholders: Long?
)
