/*
 * Holds one mid-term recommended stock's valuation and growth figures; its rank, market value and
 * duration may be null.
 */
package com.privovio.publicfeature.domain.usecase.googlesheet.inventorymatchrecommend.midterm.data

data class MidTermRecommendStock(
    val stockId: String,
    val stockName: String,
    val comprehensiveRank: Int?,
    val priceEarningRatio: Double,
    val priceBookRatio: Double,
    val revenueGrowthRate5Year: Double,
    val marketValue: Long?,
    val duration: Int?
)
