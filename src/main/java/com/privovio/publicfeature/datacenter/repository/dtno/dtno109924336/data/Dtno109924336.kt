/*
 * Immutable record of one company's share split, holding its trading suspension start, resumption
 * date, last buy-back date, ratio and unit counts before and after.
 */
package com.privovio.publicfeature.datacenter.repository.dtno.dtno109924336.data

/**
 * Dates stay unparsed strings, while the four numeric fields are nullable, so callers must handle
 * a missing value.
 */
data class Dtno109924336(
    /**
     * 年度
     */
    val year: String,
    /**
     * 公司代號
     */
    val stockId: String,
    /**
     * 公司名稱
     */
    val stockName: String,
    /**
     * 種類
     */
    val category: String,
    /**
     * 停止買賣期間-起日
     */
    val tradingSuspensionStartDate: String,
    /**
     * 恢復買賣日期
     */
    val tradingResumptionDate: String,
    /**
     * 分割比例
     */
    val splitRatio: Double?,
    /**
     * 開盤競價基準
     */
    val openingAuctionReference: Double?,
    /**
     * 最後買回日期
     */
    val lastBuyBackDate: String,
    /**
     * 分割前單位數
     */
    val preSplitUnits: Double?,
    /**
     * 分割後單位數
     */
    val postSplitUnits: Double?
)
