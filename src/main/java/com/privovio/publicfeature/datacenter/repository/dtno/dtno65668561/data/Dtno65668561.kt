package com.privovio.publicfeature.datacenter.repository.dtno.dtno65668561.data

/**
 * @param stockId 股票 ID
 * @param stockName 股票名稱
 * @param yieldRate 殖利率 (%)
 * @param yieldRate5Year 5年均殖利率 (%)
 * @param cashDividend 現金股利 (元)
 * @param dividendPeriod 股利期間
 * @param returnRate 5年均報酬 (%)
 * @param marketValue100Million 市值(億元)
 */
data class Dtno65668561(
    val stockId: String,
    val stockName: String,
    val yieldRate: Double?,
    val yieldRate5Year: Double?,
    val cashDividend: Double?,
    val dividendPeriod: String?,
    val returnRate: Double?,
    val marketValue100Million: Double?,
)
