/*
 * Holds one immutable record per stock, with text identifiers and classifications alongside
 * nullable numeric return, risk, size and price figures.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno100253480.data

/**
 * Equality, hashing and copy use all fifteen properties. The Double fields can be null, but the
 * String fields must always be non-null.
 */
data class Dtno100253480(
    val stockId:String,
    val stockName:String,
    val classificationFirstLevel:String,
    val classificationSecondLevel:String,
    val dividendLabel:String,
    val cashDividendYield:Double?,
    val returnRateInThePastMonth:Double?,
    val annualizedRateOfReturnInThePastYear:Double?,
    val historicalVolatilityInThePastYear:Double?,
    val deviationInThePastYear:Double?,
    val premiumDiscount:Double?,
    val fundSize:Double?,
    val recentDaySClosingPrice:Double?,
    val closingPriceInTheLastYear:Double?,
    val whetherToPayDividends:String,
)
