/*
 * Declares what a view model must provide for a day K-line chart without sub-charts. It covers one
 * StateFlow of chart state, a coroutine scope, an init call with a commodity id and moving-average
 * counts, and gesture callbacks for highlight and visible x range.
 */
package com.privovio.publicfeature.feature.common.view.klinechart.stock.day

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.StateFlow

/**
 * K線圖
 */
interface StockDayKLineChartModelDelegate {

    val stockDayKLineChartUiState: StateFlow<KLineChartUiState>

    val stockDayKLineChartCoroutineScope: CloseableCoroutineScope

    /**
     * 初始化K線圖
     */
    fun initStockDayKLineChart(
        commodityId: String,
        maCountList: List<Int>,
    )

    /**
     * 手指離開觸控的那一刹那
     */
    fun onStockDayKLineChartChartLongPressed()

    /**
     * A null highlightXIndex is allowed by the signature, apart from any x index.
     */
    fun onStockDayKLineChartHighlight(highlightXIndex: Float?)

    fun onStockDayKLineChartChartGestureStart()

    fun onStockDayKLineChartInitializedRange(visibleStartIndex: Float, visibleEndIndex: Float)

    /**
     * Scale and translate each report the lowest and highest visible x after the gesture.
     */
    fun onStockDayKLineChartChartScale(lowestVisibleX: Float, highestVisibleX: Float)

    fun onStockDayKLineChartChartTranslate(lowestVisibleX: Float, highestVisibleX: Float)

}
