package com.privovio.publicfeature.datacenter.repository.dtno.dtno15578953.data

import java.util.Calendar

/**
 * Dtno15578953欄位
 *
 * @property date 日期
 * @property profitBeforeTax 稅前淨利
 * @property operating 營業
 * @property investment 投資
 * @property fundraising 籌資
 * @property exchangeRateChanged 匯率影響數
 * @property cashChange 本期產生現金流量
 * @property cashStart 期初現金及約當現金
 * @property cashEnd 期末現金及約當現金
 * @property freeCashFlow 自由現金流
 */
data class Dtno15578953(
    val date: Calendar,                  // 日期
    val profitBeforeTax: Double,         // 稅前淨利
    val operating: Double,               // 營業
    val investment: Double,              // 投資
    val fundraising: Double,             // 籌資
    val exchangeRateChanged: Double,     // 匯率影響數
    val cashChange: Double,              // 本期產生現金流量
    val cashStart: Double,               // 期初現金及約當現金
    val cashEnd: Double,                 // 期末現金及約當現金
    val freeCashFlow: Double,            // 自由現金流
)
