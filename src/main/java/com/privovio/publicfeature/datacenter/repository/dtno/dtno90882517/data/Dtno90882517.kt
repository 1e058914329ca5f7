package com.privovio.publicfeature.datacenter.repository.dtno.dtno90882517.data

/**
 * 個股當日成交價資訊
 * @property commodityId 標的代碼
 * @property commodityName	標的名稱
 * @property date	資料日期
 * @property dealPrice	成交
 * @property dealPriceQuoteChanged	成交(漲跌)
 * @property dealPriceForYesterday	昨成交
 * @property averageDealPriceInLatestFiveDays	最近五日均成交
 * @property summary 摘要資訊
 */
data class Dtno90882517(
    val commodityId: String?,
    val commodityName: String?,
    val date: String?,
    val dealPrice: Double?,
    val dealPriceQuoteChanged: Double?,
    val dealPriceForYesterday: Double?,
    val averageDealPriceInLatestFiveDays: Double?,
    val summary: String?
)
