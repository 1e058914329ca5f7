/*
 * Holds one month's cash-flow figures as plain immutable values; the class does no arithmetic, so
 * nothing checks that opening cash plus the change equals closing cash.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno15578786.data

import java.util.Calendar

data class Dtno15578786(

    /**
     * 年月
     */
    val date: Calendar,

    /**
     * 稅前淨利
     */
    val profitBeforeTax: Double,

    /**
     * 營運
     */
    val operating: Double,

    /**
     * 投資
     */
    val investment: Double,

    /**
     * 融資
     */
    val fundraising: Double,

    /**
     * 匯率變動影響數
     */
    val exchangeRateChanged: Double,

    /**
     * 現金及約當現金增加(減少)數
     */
    val cashChange: Double,

    /**
     * 期初現金餘額
     */
    val cashStart: Double,

    /**
     * 期末現金餘額
     */
    val cashEnd: Double,

    /**
     * 自由現金流量
     */
    val freeCashFlow: Double,
)
