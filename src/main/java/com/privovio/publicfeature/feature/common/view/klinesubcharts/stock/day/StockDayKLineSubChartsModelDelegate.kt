/*
 * Contract for the stock day K-line sub-charts model. It is set up with a commodity and a list of
 * sub-chart types, and it publishes each sub-chart's UI state in a StateFlow map keyed by
 * sub-chart index. It also receives chart events: range setup, scrolling, gesture start, long
 * press and highlight.
 */
package com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.day

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartType
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.StateFlow

interface StockDayKLineSubChartsModelDelegate {

    /**
     * Scope for the sub-charts' coroutine work, exposed so that its holder can close it.
     */
    val stockDayKLineSubChartsCoroutineScope: CloseableCoroutineScope

    /**
     * 各子圖表的 UI 狀態,以子圖表索引為 key
     */
    val stockDayKLineSubChartsSubChartUiStateMap: StateFlow<Map<Int, KLineSubChartUiState>>

    /**
     * 初始化子圖表
     *
     * @param commodityId 商品
     * @param subChartTypes 要顯示的子圖表類型
     */
    fun initStockDayKLineSubCharts(
        commodityId: String,
        subChartTypes: List<KLineSubChartType>,
    )

    /**
     * 子圖表初始化後設定子圖表可視範圍
     */
    fun onStockDayKLineSubChartsSubChartInitializedRange(index: Int)

    /**
     * 子圖表可視範圍改變
     */
    fun onStockDayKLineSubChartsChartTranslate(lowestVisibleX: Float, highestVisibleX: Float)

    /**
     * 當手指觸碰圖表開始移動
     */
    fun onStockDayKLineSubChartsChartGestureStart()

    /**
     * 當手指觸碰圖表長按
     */
    fun onStockDayKLineSubChartsChartLongPressed()

    /**
     * 高亮被選取的點
     */
    fun onStockDayKLineSubChartsHighlight(highlightXIndex: Float?)
}
