package com.privovio.publicfeature.ui.foundation.component.realtimechart.data

/**
 * @param index X 軸的 "開始/中間/結束" 時間定位點
 * @param timeInMillis 時間 Millis
 */
data class RealtimeChartXAxisLabel(
    val index: Float,
    val timeInMillis: Long
)
