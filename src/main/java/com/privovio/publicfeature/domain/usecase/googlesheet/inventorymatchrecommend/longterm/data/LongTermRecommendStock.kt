package com.privovio.publicfeature.domain.usecase.googlesheet.inventorymatchrecommend.longterm.data

/**
 * 長期投資推薦股票
 */
data class LongTermRecommendStock(
    /**
     * 股票代號
     */
    val stockId: String,

    /**
     * 股票名稱
     */
    val stockName: String,

    /**
     * 綜合排名
     */
    val comprehensiveRank: Int?,

    /**
     * 連續發放股息年度
     */
    val continuousDividendYear: Int?,

    /**
     * 殖利率平均
     */
    val yieldAverage: Double,

    /**
     * 年漲跌幅
     */
    val yearVolatility: Double,

    /**
     * 本益比
     */
    val priceEarningRatio: Double,
)
