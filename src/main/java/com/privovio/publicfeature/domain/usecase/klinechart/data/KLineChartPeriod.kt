/*
 * Sealed, so a when over a period must cover minute bars, day, week and month.
 */
package com.privovio.publicfeature.domain.usecase.klinechart.data

/**
 * 統一的走勢 K 線圖的週期
 */
sealed class KLineChartPeriod {
    data class Minute(val interval: Int) : KLineChartPeriod()
    data object Day : KLineChartPeriod()
    data object Week : KLineChartPeriod()
    data object Month : KLineChartPeriod()
}
