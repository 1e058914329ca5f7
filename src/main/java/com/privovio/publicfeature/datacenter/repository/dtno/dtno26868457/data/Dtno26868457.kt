/*
 * Holds one row keyed by a non-null Calendar date, with every ratio, amount and closing-price
 * field nullable.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno26868457.data

import java.util.Calendar

data class Dtno26868457(
    /**
     * 日期
     * */
    val date: Calendar,

    val profitRatio: Double?,

    val operatingRatio: Double?,

    val netProfitAfterTaxRatio: Double?,

    val operatingProfit: Long?,

    val operatingInterest: Long?,

    val netProfitAfterTax: Long?,

    /**
     * 收盤價
     * */
    val closedPrice: Double?,
)
