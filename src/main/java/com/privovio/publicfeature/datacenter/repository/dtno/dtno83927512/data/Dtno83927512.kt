/*
 * One dividend row for a year-month: a nullable cash amount, plus ex-dividend and interest base
 * dates kept as strings.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno83927512.data

import androidx.annotation.Keep

@Keep
data class Dtno83927512(
    /**
     * 年月
     */
    val yearAndMonth: String,

    /**
     * 收益分配金額
     */
    val cashDividend: Double?,

    /**
     * 除息基準日
     */
    val exDividendDate: String,

    /**
     * 配息基準日
     */
    val interestDate: String
)
