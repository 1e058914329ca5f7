/*
 * One dated row of profit and operating ratios and amounts with closing price; every field except
 * date is nullable.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26221907.data

import java.util.Calendar

data class Dtno26221907(
    val date: Calendar,
    val profitRatio: Double?,
    val operatingRatio: Double?,
    val netProfitAfterTaxRatio: Double?,
    val operatingProfit: Long?,
    val operatingInterest: Long?,
    val netProfitAfterTax: Long?,
    val closedPrice: Double?
)
