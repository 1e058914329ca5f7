package com.privovio.publicfeature.domain.usecase.trendcomparisonchart.data

/**
 * 歷史股價走勢圖時間週期
 */
sealed class TrendComparisonChartPeriod {

    /**
     * 一年
     */
    data object OneYear: TrendComparisonChartPeriod()

    /**
     * 三年
     */
    data object ThreeYear: TrendComparisonChartPeriod()

    /**
     * 半年
     */
    data object SixMonth: TrendComparisonChartPeriod()

    /**
     * 今年
     */
    data object ThisYear: TrendComparisonChartPeriod()
}
