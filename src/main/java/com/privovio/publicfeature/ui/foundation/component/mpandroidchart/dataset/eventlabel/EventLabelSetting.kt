package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.eventlabel

/**
 * 事件標籤設定
 *
 * @property isDrawEventLabel 是否繪製事件標籤（預設 false）
 * @property textSize 標籤文字大小（px，預設 12f）
 * @property cornerRadius 標籤背景圓角半徑（px，預設 60f）
 * @property paddingHorizontal 標籤水平內距（px，預設 6f）
 * @property paddingVertical 標籤垂直內距（px，預設 2f）
 * @property offsetY 標籤與資料點之間的垂直偏移（px，預設 8f）
 * @property borderWidth 外框線寬（px，預設 1f）
 * @property isDrawConnectorLine 是否繪製事件標籤與資料點的連接線（預設 false）
 * @property connectorLineWidth 連接線寬（px，預設 1f）
 * @property isDrawDot 是否繪製點（預設 false）
 * @property dotRadius 點半徑（px，預設 1.5f）
 */
data class EventLabelSetting(
    val isDrawEventLabel: Boolean = false,
    val textSize: Float = 12f,
    val cornerRadius: Float = 60f,
    val paddingHorizontal: Float = 6f,
    val paddingVertical: Float = 2f,
    val offsetY: Float = 8f,
    val borderWidth: Float = 1f,
    val isDrawConnectorLine: Boolean = false,
    val connectorLineWidth: Float = 1f,
    val isDrawDot: Boolean = false,
    val dotRadius: Float = 1.5f,
)
