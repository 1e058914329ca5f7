package com.privovio.publicfeature.datacenter.repository.dtno.dtno15579064.data

import java.util.Calendar

/**
 * One cash-flow row for the period at date; every amount is a plain Double with no unit stored.
 */
data class Dtno15579064(
    val date: Calendar,
    val profitBeforeTax: Double, // 盈利
    val operating: Double, //營運
    val investment: Double, //投資
    val fundraising: Double, //籌資
    val exchangeRateChanged: Double, //匯率
    val cashChange: Double, //淨變動
    val cashStart: Double, //期初現金
    val cashEnd: Double, //期末現金
    val freeCashFlow: Double, //自由現金流
)
