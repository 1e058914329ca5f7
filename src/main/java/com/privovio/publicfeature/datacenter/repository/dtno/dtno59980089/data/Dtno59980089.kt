package com.privovio.publicfeature.datacenter.repository.dtno.dtno59980089.data

/**
 * 報酬分析; a missing profit is NaN.
 */
data class Dtno59980089(
    /**
     * 股票代號
     */
    val stockId: String,
    /**
     * 股票名稱
     */
    val stockName: String,
    /**
     * 週報酬 (%)
     */
    val weeklyProfit: Double,
    /**
     * 月報酬 (%)
     */
    val monthlyProfit: Double,
    /**
     * 季報酬 (%)
     */
    val quarterlyProfit: Double,
    /**
     * 年報酬 (%)
     */
    val yearlyProfit: Double
)
