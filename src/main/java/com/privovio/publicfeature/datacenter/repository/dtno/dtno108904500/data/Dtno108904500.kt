package com.privovio.publicfeature.datacenter.repository.dtno.dtno108904500.data

import java.util.Calendar

/**
 * 基金績效資訊
 * @param stockId 代號
 * @param stockName 基金名稱
 * @param weeklyReturnPercentage 最近一週報酬率(近1週)(%)
 * @param totalReturnPercentageSinceInception 成立以來累積報酬(%)
 * @param fundListingDate 基金上市日
 * @param dividendYieldPercentage 股息殖利率(%)
 * @param dividendFrequency 配息頻率
 * @param assetScaleBillion 資產規模(億)
 * @param internalExpensePercentage 內扣費用率(%)
 * @param latestManagementFeePercentage 最新管理費率(%)
 * @param latestCustodyFeePercentage 最新保管費率(%)
 * @param investmentRegion 投資地區
 * @param investmentStrategy 投資策略
 */
data class Dtno108904500(
    val stockId: String?,
    val stockName: String?,
    val weeklyReturnPercentage: Double?,
    val totalReturnPercentageSinceInception: Double?,
    val fundListingDate: Calendar?,
    val dividendYieldPercentage: Double?,
    val dividendFrequency: String?,
    val assetScaleBillion: Double?,
    val internalExpensePercentage: Double?,
    val latestManagementFeePercentage: Double?,
    val latestCustodyFeePercentage: Double?,
    val investmentRegion: String?,
    val investmentStrategy: String?,
)
