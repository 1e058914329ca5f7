package com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.chart.data.xlabel

/**
 * 走勢比較圖 X 軸刻度 - 週期
 */
sealed class TrendComparisonChartXAxisCycle {

    /** 以每月 */
    data object Month : TrendComparisonChartXAxisCycle()

    /** 以奇數月 */
    data object OddMonth : TrendComparisonChartXAxisCycle()

    /** 以每年為週期 */
    data object Year : TrendComparisonChartXAxisCycle()

}
