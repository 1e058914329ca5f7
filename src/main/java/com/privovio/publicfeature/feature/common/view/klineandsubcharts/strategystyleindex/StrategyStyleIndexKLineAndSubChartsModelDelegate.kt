/*
 * Declares what a view model must provide to drive a K-line chart with sub-charts below it. It
 * exposes the main chart state and a map of sub-chart states as StateFlows, plus a coroutine
 * scope. It takes an init call with the commodity, moving-average counts and sub-chart types, and
 * callbacks for gestures and visible range.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartType
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.StateFlow

/**
 * 【共用】K線圖, 選股績效下方大圖
 */
interface StrategyStyleIndexKLineAndSubChartsModelDelegate {

    /**
     * Main chart state. As a StateFlow it always holds a current value, so a collector gets the
     * latest state at once.
     */
    val strategyStyleIndexKLineAndSubChartsUiState: StateFlow<KLineChartUiState>

    /**
     * 副圖狀態
     *
     * Key: index, Value: 副圖狀態
     */
    val strategyStyleIndexKLineAndSubChartsSubChartUiStateMap: StateFlow<Map<Int, KLineSubChartUiState>>

    val strategyStyleIndexKLineAndSubChartsCoroutineScope: CloseableCoroutineScope

    /**
     * 初始化K線圖
     */
    fun initStrategyStyleIndexKLineAndSubCharts(
        commodityId: String,
        maCountList: List<Int>,
        subChartTypes: List<KLineSubChartType>
    )

    /**
     * 手指離開觸控長按
     */
    fun onStrategyStyleIndexKLineAndSubChartsChartLongPressed()

    /**
     * The parameter is nullable, so null is an accepted argument separate from any x index.
     */
    fun onStrategyStyleIndexKLineAndSubChartsHighlight(highlightXIndex: Float?)

    fun onStrategyStyleIndexKLineAndSubChartsChartGestureStart()

    /**
     * Reports the main chart's visible x range, start before end, as Float indexes.
     */
    fun onStrategyStyleIndexKLineAndSubChartsInitializedRange(visibleStartIndex: Float, visibleEndIndex: Float)

    /**
     * Takes only an Int index, the same type as the sub-chart map keys, and carries no visible
     * range, unlike the main chart callback.
     */
    fun onStrategyStyleIndexKLineAndSubChartsSubChartInitializedRange(index: Int)

    /**
     * Scale and translate both pass the lowest and highest visible x, so each gesture reports the
     * new window as a pair of bounds.
     */
    fun onStrategyStyleIndexKLineAndSubChartsChartScale(lowestVisibleX: Float, highestVisibleX: Float)

    fun onStrategyStyleIndexKLineAndSubChartsChartTranslate(lowestVisibleX: Float, highestVisibleX: Float)
}
