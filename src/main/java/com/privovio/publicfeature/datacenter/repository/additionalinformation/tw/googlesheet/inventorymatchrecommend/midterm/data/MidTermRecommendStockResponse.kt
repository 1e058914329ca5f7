package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.inventorymatchrecommend.midterm.data

/**
 * 中期推薦股票
 */
data class MidTermRecommendStockResponse(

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
     * 本益比
     */
    val priceEarningRatio: Double,

    /**
     * 股價淨值比
     */
    val priceBookRatio: Double,

    /**
     * 營收5年成長率
     */
    val revenueGrowthRate5Year: Double,

    /**
     * 總市值
     */
    val marketValue: Long?,

    /**
     * 存續年度
     */
    val duration: Int?
)
