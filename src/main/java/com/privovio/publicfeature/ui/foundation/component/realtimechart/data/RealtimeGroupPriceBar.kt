package com.privovio.publicfeature.ui.foundation.component.realtimechart.data

/**
 * @param price 價格
 * @param bidVolume 委買 (內盤)
 * @param askVolume 委賣 (外盤)
 */
data class RealtimeGroupPriceBar(
    val price: Float,
    val bidVolume: Float,
    val askVolume: Float,
)
