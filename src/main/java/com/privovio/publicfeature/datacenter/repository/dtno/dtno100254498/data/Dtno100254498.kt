/*
 * Holds one stock or fund row as an immutable value: text fields are required, while every numeric
 * figure is nullable, so a missing figure stays null instead of becoming zero.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno100254498.data

/**
 * As a data class, rows with equal fields compare and hash alike, and copy yields a changed row
 * without touching the original.
 */
data class Dtno100254498(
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
    val introduction: String,
)
