package com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.chart.data

/**
 * 圖表另外參數
 */
data class TrendComparisonChartLayoutData(
    val visibleXMax: Float? = null,
    val visibleXMin: Float? = null,
    val visibleYMin: Float? = null,
    val visibleYMax: Float? = null
)
