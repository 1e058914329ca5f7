package com.privovio.publicfeature.datacenter.repository.dtno.dtno108904548.data

import java.util.Calendar

/**
 * 股票資訊
 */
data class Dtno108904548(

    val stockId: String?,

    /**
     * 基金名稱
     */
    val stockName: String?,

    /**
     * 基金淨值周報酬率(%)(週)
     */
    val weeklyReturnPercentage: Double?,

    /**
     * 基金淨值年化報酬(%)_成立日期迄今(年)
     */
    val totalReturnPercentageSinceInception: Double?,

    /**
     * 基金上市日期(日)
     */
    val fundListingDate: Calendar?,

    /**
     * 基金年度股利收益率(%)(周)
     */
    val dividendYieldPercentage: Double?,

    /**
     * 配息頻率(月)
     */
    val dividendFrequency: String?,

    /**
     * 基金規模(億)(周)
     */
    val assetScaleBillion: Double?,

    /**
     * 基金總內扣費用(%)(季)
     */
    val internalExpensePercentage: Double?,

    /**
     * 最新經理費(%)(%)(周)
     */
    val latestManagementFeePercentage: Double?,

    /**
     * 最新保管費(%)(%)(周)
     */
    val latestCustodyFeePercentage: Double?,

    /**
     * 投資區域 (主要)(年)
     */
    val investmentRegion: String?,

    /**
     * 投資策略(年)
     */
    val investmentStrategy: String?,
)
