/*
 * Carries one stock's short-term recommendation figures; rank and daily trade volume may be null,
 * but amplitudes may not.
 */
package com.privovio.publicfeature.domain.usecase.googlesheet.inventorymatchrecommend.shortterm.data

data class ShortTermRecommendStock(
    val stockId: String,
    val stockName: String,
    val comprehensiveRank: Int?,
    val dayAmplitude: Double,
    val weekAmplitude: Double,
    val dayTradeVolume: Long?
)
