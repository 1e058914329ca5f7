/*
 * One timestamped record of major and retail volumes; the realtime use case keeps one per minute.
 */
package com.privovio.publicfeature.domain.usecase.investortrade.data

data class StockInvestorTrade(
    val timeInMillis: Long,
    val majorVolume: Long,
    val majorTotalVolume: Long,
    val majorBuyVolume: Long,
    val majorSellVolume: Long,
    val retailVolume: Long,
    val retailTotalVolume: Long,
    val retailBuyVolume: Long,
    val retailSellVolume: Long,
)
