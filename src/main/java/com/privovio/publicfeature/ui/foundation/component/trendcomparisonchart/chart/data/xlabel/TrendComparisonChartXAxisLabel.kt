package com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.chart.data.xlabel

import java.util.Calendar

/**
 * 走勢比較圖 X 軸刻度
 *
 * @property index 索引（刻度所在位置）
 * @property date 日期
 */
data class TrendComparisonChartXAxisLabel(
    val index: Float,
    val date: Calendar
)
