package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.inventorymatchrecommend.longterm.data

/**
 * @param stockId 股票代號
 * @param stockName 股票名
 * @param comprehensiveRank 綜合排名
 * @param continuousDividendYear 連續N
 * @param yieldAverage 殖利率Avg
 * @param yearVolatility 年波動率
 * @param priceEarningRatio 本益比
 */
data class LongTermRecommendStockResponse(
    val stockId: String,
    val stockName: String,
    val comprehensiveRank: Int?,
    val continuousDividendYear: Int?,
    val yieldAverage: Double,
    val yearVolatility: Double,
    val priceEarningRatio: Double
)
