package com.privovio.publicfeature.datacenter.repository.dtno.dtno116776054.data

import java.util.Calendar

/**
 * @param stockId 股票代碼
 * @param stockName 股票名稱
 * @param date 資料日期
 * @param stockId1 股票代碼
 * @param last5DaysChangePercent 近5日變化百分比
 * @param etfHoldingCount 持有ETF檔數
 * @param activeEtfHoldingCount 持有主動型ETF檔數
 * @param holdingActiveEtfId 持有主動型ETF代碼
 * @param holdingActiveEtfName 持有主動型ETF名稱
 * @param holdingActiveEtfMarketValue 持有主動型ETF市值
 * @param investmentStrategy 投資策略
 * @param top1EtfSort 排序
 */
data class Dtno116776054(
    val stockId: String,
    val stockName: String?,
    val date: Calendar?,
    val stockId1: String?,
    val last5DaysChangePercent: Double?,
    val etfHoldingCount: Int?,
    val activeEtfHoldingCount: Int?,
    val holdingActiveEtfId: String?,
    val holdingActiveEtfName: String?,
    val holdingActiveEtfMarketValue: Double?,
    val investmentStrategy: String?,
    val top1EtfSort: Int?
)
