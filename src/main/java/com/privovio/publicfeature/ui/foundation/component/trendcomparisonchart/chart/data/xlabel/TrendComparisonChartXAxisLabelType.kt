package com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.chart.data.xlabel

/**
 * 走勢比較圖 X 軸刻度顯示格式
 *
 * @property formatter 顯示格式
 */
sealed class TrendComparisonChartXAxisLabelType(val formatter: String) {

    /** 月 */
    data object Month : TrendComparisonChartXAxisLabelType("MM")

    /** 月/日 */
    data object MonthAndDate : TrendComparisonChartXAxisLabelType("MM/dd")

    /** 年 */
    data object Year : TrendComparisonChartXAxisLabelType("yyyy")

    /** 奇數月 */
    data object OddMonth : TrendComparisonChartXAxisLabelType("MM")
}
