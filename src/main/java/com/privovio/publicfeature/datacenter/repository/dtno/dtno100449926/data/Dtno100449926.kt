/*
 * Holds one security record as a flat immutable value: text fields for identity, classification
 * and labels, plus numeric metrics that may be missing.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno100449926.data

/**
 * Being a data class, equality, hashCode and copy use all sixteen properties; the seven String
 * fields are non-null, while all nine Double metrics are nullable.
 */
data class Dtno100449926(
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
