package com.privovio.publicfeature.ui.foundation.component.realtimechart.data

/**
 * 即時圖表關鍵價格線
 *
 * @property price 價格數值
 * @property label 標記文字
 * @property colorIndex 顏色索引
 */
data class RealtimeChartKeyPriceLine(
    val price: Float,
    val label: String,
    val colorIndex: Int
)
