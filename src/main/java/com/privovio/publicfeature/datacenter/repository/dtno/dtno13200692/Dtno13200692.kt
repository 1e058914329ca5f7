/*
 * Holds one stock's figures by value: after-tax EPS, profit, equity, net value per share and cash
 * dividends, most with Avg and Sd fields, plus high and low price-to-net ratios.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno13200692

/**
 * Only existence and the three Long fields can be null; every Double must be supplied.
 */
data class Dtno13200692(
    val stockId: String,
    val stockName: String,
    val existence: Int?,
    val epsAfterTax: Double,
    val epsAfterTaxNextYear: Double,
    val epsAfterTaxAvg: Double,
    val epsAfterTaxSd: Double,
    val netProfitAfterTax: Long?,
    val netProfitAfterTaxNextYear: Long?,
    val parentCompanyEquity: Long?,
    val equityAfterTaxAvg: Double,
    val equityAfterTaxSd: Double,
    val netValuePerShare: Double,
    val netValuePerShareAvg: Double,
    val netValuePerShareSd: Double,
    val highestPriceNetRatio: Double,
    val lowestPriceNetRatio: Double,
    val totalCashDividends: Double,
    val totalCashDividendsAvg: Double,
    val totalCashDividendsSd: Double
)
