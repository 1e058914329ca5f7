/*
 * Declares what a model must provide to drive a monthly stock K-line chart: observable chart
 * state, a closeable coroutine scope, and handlers for visible-range, highlight and gesture events
 * reported by the chart view.
 */
package com.privovio.publicfeature.feature.common.view.klinechart.stock.month

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.StateFlow

internal interface StockMonthKLineChartModelDelegate {

    /**
     * Exposed as a read-only StateFlow, so new collectors receive the latest chart state at once.
     */
    val stockMonthKLineChartUiState: StateFlow<KLineChartUiState>

    val stockMonthKLineChartCoroutineScope: CloseableCoroutineScope

    /**
     * 初始化股票月圖
     *
     * @param commodityId 商品代碼
     * @param maCountList MA粒數
     */
    fun initStockMonthKLineChart(commodityId: String, maCountList: List<Int>)

    fun onStockMonthKLineChartChartTranslate(lowestVisibleX: Float, highestVisibleX: Float)

    fun onStockMonthKLineChartChartScale(lowestVisibleX: Float, highestVisibleX: Float)

    /**
     * The index is nullable, so implementations must also handle a call with null.
     */
    fun onStockMonthKLineChartHighlight(highlightXIndex: Float?)

    fun onStockMonthKLineChartInitializedRange(
        visibleStartIndex: Float,
        visibleEndIndex: Float
    )

    fun onStockMonthKLineChartChartLongPressed()

    fun onStockMonthKLineChartChartGestureStart()
}
