package com.privovio.publicfeature.feature.common.view.klinechart.strategystyleindex

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.StateFlow

/**
 * Implementations hold the chart state and its scope, and receive the chart's gesture and
 * visible-range events, with x positions given as Float indices.
 */
interface StrategyStyleIndexKLineChartModelDelegate {
    /**
     * A StateFlow always holds a value, so a new collector gets the latest chart state at once,
     * and equal consecutive states are not emitted again.
     */
    val strategyStyleIndexKLineChartUiState: StateFlow<KLineChartUiState>

    /**
     * CoroutineScope for chart model.
     */
    val strategyStyleIndexKLineChartCoroutineScope: CloseableCoroutineScope

    /**
     * Init k line chart.
     *
     * @param commodityId commodity id
     * @param maCountList ma count list
     */
    fun initStrategyStyleIndexKLineChart(
        commodityId: String,
        maCountList: List<Int>,
    )

    /**
     * Chart gesture start event.
     */
    fun onStrategyStyleIndexKLineChartChartGestureStart()

    /**
     * Chart long press event.
     */
    fun onStrategyStyleIndexKLineChartChartLongPressed()

    /**
     * Chart scaled.
     *
     * @param lowestVisibleX The current lowest visible x index in the chart.
     * @param highestVisibleX The current highest visible x index in the chart.
     */
    fun onStrategyStyleIndexKLineChartChartScale(lowestVisibleX: Float, highestVisibleX: Float)

    /**
     * Chart translated horizontally.
     *
     * @param lowestVisibleX The current lowest visible x index in the chart.
     * @param highestVisibleX The current highest visible x index in the chart.
     */
    fun onStrategyStyleIndexKLineChartChartTranslate(
        lowestVisibleX: Float,
        highestVisibleX: Float,
    )

    /**
     * Chart values highlighted.
     *
     * @param highlightXIndex The index of the highlight x. Null while nothing highlighted.
     */
    fun onStrategyStyleIndexKLineChartHighlight(highlightXIndex: Float?)

    /**
     * Initialized chart range.
     *
     * @param visibleStartIndex The visible start x index.
     * @param visibleEndIndex The visible end x index.
     */
    fun onStrategyStyleIndexKLineChartInitializedRange(
        visibleStartIndex: Float,
        visibleEndIndex: Float,
    )
}
