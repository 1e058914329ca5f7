package com.privovio.publicfeature.datacenter.repository.dtno.dtno26147820.data

import java.util.Calendar

/**
 * 股價歷史資料資料結果
 */
data class Dtno26147820(
    val stockId: String,
    val stockName: String,
    val date: Calendar,
    val openPrice: Double,
    val highestPrice: Double,
    val lowestPrice: Double,
    val closePrice: Double,
    val priceChange: Double,
    val priceChangedPercent: Double
)
