/*
 * Holds, for each chart period, the X-axis tick label format, the tick cycle, whether a year
 * change needs its own mark, and the date format used when a point is highlighted. Callers get one
 * of the four preset objects through getXLabelSetting. SixMonth and ThisYear both tick monthly and
 * differ only in the cross-year flag, and all four share the same highlight format.
 */
package com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.chart.data.xlabel

import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.period.TrendComparisonChartPeriod

/**
 * 走勢比較圖 X 軸設定
 *
 * @property label 刻度顯示格式
 * @property cycle 刻度顯示週期
 * @property isNeedCrossYear 跨年是否需要另外標記
 * @property highlightFormatter 高亮時的顯示格式
 */
sealed class TrendComparisonChartXAxisSetting(
    val label: TrendComparisonChartXAxisLabelType,
    val cycle: TrendComparisonChartXAxisCycle,
    val isNeedCrossYear: Boolean,
    val highlightFormatter: String
) {

    companion object {

        /**
         * Picks the preset from the period's inner period value alone, and no other part of the
         * period object is read.
         */
        fun getXLabelSetting(period: TrendComparisonChartPeriod): TrendComparisonChartXAxisSetting {
            // The when has no else branch, so a new Period value fails to compile until it is
            // mapped to a preset here.
            return when (period.period) {
                TrendComparisonChartPeriod.Period.SixMonth -> SixMonth
                TrendComparisonChartPeriod.Period.OneYear -> OneYear
                TrendComparisonChartPeriod.Period.ThisYear -> ThisYear
                TrendComparisonChartPeriod.Period.ThreeYear -> ThreeYear
            }
        }
    }

    /** 半年 */
    data object SixMonth : TrendComparisonChartXAxisSetting(
        label = TrendComparisonChartXAxisLabelType.Month,
        cycle = TrendComparisonChartXAxisCycle.Month,
        isNeedCrossYear = true,
        highlightFormatter = "yyyy/MM/dd"
    )

    /** 一年 */
    data object OneYear : TrendComparisonChartXAxisSetting(
        label = TrendComparisonChartXAxisLabelType.OddMonth,
        cycle = TrendComparisonChartXAxisCycle.OddMonth,
        isNeedCrossYear = true,
        highlightFormatter = "yyyy/MM/dd"
    )

    /** 今年 */
    data object ThisYear : TrendComparisonChartXAxisSetting(
        label = TrendComparisonChartXAxisLabelType.Month,
        cycle = TrendComparisonChartXAxisCycle.Month,
        isNeedCrossYear = false,
        highlightFormatter = "yyyy/MM/dd"
    )

    /** 三年 */
    data object ThreeYear : TrendComparisonChartXAxisSetting(
        label = TrendComparisonChartXAxisLabelType.Year,
        cycle = TrendComparisonChartXAxisCycle.Year,
        isNeedCrossYear = false,
        highlightFormatter = "yyyy/MM/dd"
    )

}
