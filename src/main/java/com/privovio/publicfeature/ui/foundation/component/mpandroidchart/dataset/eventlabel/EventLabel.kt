package com.privovio.publicfeature.ui.foundation.component.mpandroidchart.dataset.eventlabel

/**
 * 事件標籤
 *
 * @property xValue x 值，代表在圖表上的 x 軸位置
 * @property text 顯示的文字
 * @property backgroundColor 背景顏色 (ARGB Int)
 * @property textColor 文字顏色 (ARGB Int)
 * @property themeColor 主題顏色 (ARGB Int)
 * @property id 識別碼，用於事件標籤比對及後續操作 (例如點編號、事件 ID、類型等)
 */
data class EventLabel(
    val xValue: Float,
    val text: String,
    val backgroundColor: Int,
    val textColor: Int,
    val themeColor: Int,
    val id: String? = null
)
