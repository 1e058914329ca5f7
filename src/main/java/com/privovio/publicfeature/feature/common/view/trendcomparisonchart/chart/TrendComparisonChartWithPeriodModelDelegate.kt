/*
 * Declares the contract for driving a trend comparison chart with selectable periods. Callers push
 * commodities, period choices, long-press and highlight touches, and resume or pause events in
 * through its methods, and read the resulting UI state back from a StateFlow.
 */
package com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart.data.TrendComparisonChartParam
import com.privovio.publicfeature.feature.common.view.trendcomparisonchart.chart.data.TrendComparisonChartWithPeriodUiState
import com.privovio.publicfeature.ui.foundation.component.trendcomparisonchart.period.TrendComparisonChartPeriod
import kotlinx.coroutines.flow.StateFlow

interface TrendComparisonChartWithPeriodModelDelegate {

    val trendComparisonChartWithPeriodCoroutineScope: CloseableCoroutineScope

    /**
     * Exposed read-only, so observers can collect the current state but cannot emit into it
     * through this interface.
     */
    val trendComparisonChartWithPeriodUiState: StateFlow<TrendComparisonChartWithPeriodUiState>

    /**
     * The param carries one major commodity and up to two nullable comparison commodities.
     */
    fun setTrendComparisonChartCommodities(param: TrendComparisonChartParam)

    fun onRefreshChartWhenPeriodChange()

    fun setPeriod(period: TrendComparisonChartPeriod)

    /**
     * 設定是否正在長按狀況
     *
     * @param isLongPress true: 正在長按, false: 鬆開放開
     */
    fun onUpdateLongPress(isLongPress: Boolean)

    fun onHighlight(highlightIndex: Float?)

    fun onResume()

    fun onPause()
}
