/*
 * Holds one distribution row: dates kept as strings, and a per-unit amount and income ratios that
 * are nullable, so missing figures stay null rather than zero.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno85920956.data

data class Dtno85920956(
    val year: String,
    val lastDate: String,
    val exDividendDate: String,
    val interestDate: String,
    val actualDistributionDate: String,
    val amountPerUnit: Double?,
    val dividendIncomeRatio: Double?,
    val interestIncomeRatio: Double?,
    val incomeStabilizationFundRatio: Double?,
    val realizedCapitalGainsRatio: Double?,
    val otherIncomeRatio: Double?,
    val yearMonth: String
)
