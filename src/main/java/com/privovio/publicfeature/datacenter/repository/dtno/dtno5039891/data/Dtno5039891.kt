/*
 * Holds one dividend record for a quarter: cash and share dividends, yield, ex-dividend and
 * payment dates kept as strings, close price and recovery figures. Every field is nullable, so a
 * missing value stays null.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno5039891.data

data class Dtno5039891(
        val quarter: String?,
        val cashDividend: Double?,
        val shareDividend: Double?,
        val dividendYield: Double?,
        val cashExDividendDate: String?,
        val cashPaymentDate: String?,
        val closePrice: Double?,
        val averageDividendYield: Double?,
        val averageRecoverDividendDate: Double?,
        val recoverDividendDate: Int?,
        val shareExDividendDate: String?,
        val sharePaymentDate: String?,
)
