package com.privovio.publicfeature.datacenter.repository.dtno.dtno151018943.data

import java.util.Calendar

/**
 * 各發行商ETF平均報酬率統計
 *
 * @param dataDate 資料日期
 * @param rank 排名
 * @param issuerId 發行商ID
 * @param issuerName 發行商名稱
 * @param activeEtfCount 主動式ETF數
 * @param oneWeekAverageReturnRate 1W平均報酬率
 * @param oneWeekValuedCount 1W有值ETF數
 * @param oneMonthAverageReturnRate 1M平均報酬率
 * @param oneMonthValuedCount 1M有值ETF數
 * @param oneQuarterAverageReturnRate 1Q平均報酬率
 * @param oneQuarterValuedCount 1Q有值ETF數
 * @param yearToDateAverageReturnRate YTD平均報酬率
 * @param yearToDateValuedCount YTD有值ETF數
 * @param oneYearAverageReturnRate 1Y平均報酬率
 * @param oneYearValuedCount 1Y有值ETF數
 */
data class Dtno151018943(
    val dataDate: Calendar?,
    val rank: Int?,
    val issuerId: String,
    val issuerName: String,
    val activeEtfCount: Int?,
    val oneWeekAverageReturnRate: Double?,
    val oneWeekValuedCount: Int?,
    val oneMonthAverageReturnRate: Double?,
    val oneMonthValuedCount: Int?,
    val oneQuarterAverageReturnRate: Double?,
    val oneQuarterValuedCount: Int?,
    val yearToDateAverageReturnRate: Double?,
    val yearToDateValuedCount: Int?,
    val oneYearAverageReturnRate: Double?,
    val oneYearValuedCount: Int?
)
