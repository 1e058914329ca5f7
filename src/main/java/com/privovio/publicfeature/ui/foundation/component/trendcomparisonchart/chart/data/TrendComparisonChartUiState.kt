package com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.chart.data

import com.privovio.publicfeature.ui.foundation.component.common.data.WorkingState

/**
 * TrendComparison 圖狀態
 *
 * @param workingState 資料載入
 * @param isLongPressing 長按開關
 * @param highlightXIndex 長按highlight的X index
 * @param chartData 圖資料
 * @param layoutData layout設定需要資料
 */
data class TrendComparisonChartUiState(
    val workingState: WorkingState = WorkingState.Idle,
    val isLongPressing: Boolean = false,
    val highlightXIndex: Float? = null,
    val chartData: TrendComparisonChartRealtimeData = TrendComparisonChartRealtimeData(),
    val layoutData: TrendComparisonChartLayoutData = TrendComparisonChartLayoutData()
)
