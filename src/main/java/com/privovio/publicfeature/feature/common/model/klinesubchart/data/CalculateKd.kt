package com.privovio.publicfeature.feature.common.model.klinesubchart.data

import java.util.Calendar

/**
 * K、D 去計算後的資料結構
 */
internal data class CalculateKd(
    val date: Calendar,
    val highestPrice: Float,
    val lowestPrice: Float,
    val closingPrice: Float,
    val totalVolume: Long
)
