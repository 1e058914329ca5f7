package com.privovio.publicfeature.datacenter.repository.additionalinformation.tw.googlesheet.inventorymatchrecommend.shortterm.data

/**
 * 短期推薦標的response
 *
 */
data class ShortTermRecommendStockResponse(

    val stockId: String,

    val stockName: String,

    val comprehensiveRank: Int?,

    val dayAmplitude: Double,

    val weekAmplitude: Double,

    val dayTradeVolume: Long?
)
