/*
 * Holds one record as an immutable value, with an id, a name and text labels that can never be
 * null, and numeric figures that may be null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno100450105.data

/**
 * As a data class, its equals, hashCode and copy use all these properties, so two records with the
 * same values compare equal.
 */
data class Dtno100450105(
    val stockId: String,
    val stockName: String,
    val classificationFirstLevel: String,
    val classificationSecondLevel: String,
    val dividendLabel: String,
    val cashDividendYield: Double?,
    val returnRateInThePastMonth: Double?,
    val annualizedRateOfReturnInThePastYear: Double?,
    val historicalVolatilityInThePastYear: Double?,
    val deviationInThePastYear: Double?,
    val premiumDiscount: Double?,
    val fundSize: Double?,
    val recentDaySClosingPrice: Double?,
    val closingPriceInTheLastYear: Double?,
    val whetherToPayDividends: String,
    val introduction: String
)
