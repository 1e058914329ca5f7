/*
 * Declares what a stock day K-line chart model must expose: read-only StateFlows for the main
 * chart state, for sub-chart states keyed by Int index and for cost-line series. Two init calls
 * each take their own commodityId, one for the main chart and one for the sub-charts. Gesture
 * callbacks report the visible x range as Float bounds. The CloseableCoroutineScope the model runs
 * on is also exposed.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.domain.usecase.kchart.cost.data.StockCostLineType
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.data.StockCostLineSeries
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartType
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.StateFlow

/**
 * Stock 日線 K 線與子圖的 Model 介面。
 */
interface StockDayKLineAndSubChartsModelDelegate {
    /**
     * StockDayKLineAndSubChartsModel 專用的 [CloseableCoroutineScope]。
     */
    val stockDayKLineAndSubChartsCoroutineScope: CloseableCoroutineScope

    val stockDayKLineAndSubChartsUiState: StateFlow<KLineChartUiState>

    /**
     * The Int key here matches the Int index that
     * onStockDayKLineAndSubChartsSubChartInitializedRange receives.
     */
    val stockDayKLineAndSubChartsSubChartUiStateMap: StateFlow<Map<Int, KLineSubChartUiState>>

    /** 成本線 */
    val stockDayKLineCostLineSeries: StateFlow<List<StockCostLineSeries>>

    /**
     * emaCountList and costLineTypes default to empty lists, so a caller may pass only commodityId
     * and maCountList.
     */
    fun initStockDayKLineChart(
        commodityId: String,
        maCountList: List<Int>,
        emaCountList: List<Int> = emptyList(),
        costLineTypes: List<StockCostLineType> = emptyList()
    )

    /**
     * The sub-chart types are supplied separately from the main chart setup, with their own
     * commodityId.
     */
    fun initStockDayKLineSubCharts(commodityId: String, subChartTypes: List<KLineSubChartType>)

    fun onStockDayKLineAndSubChartsChartGestureStart()

    /**
     * Scale and translate both pass the new visible range as a lowest and highest x value.
     */
    fun onStockDayKLineAndSubChartsChartScale(lowestVisibleX: Float, highestVisibleX: Float)

    fun onStockDayKLineAndSubChartsChartTranslate(lowestVisibleX: Float, highestVisibleX: Float)

    fun onStockDayKLineAndSubChartsChartLongPressed()

    /**
     * A null highlightXIndex is allowed by this signature.
     */
    fun onStockDayKLineAndSubChartsHighlight(highlightXIndex: Float?)

    /**
     * The initial visible range is given as Float start and end indices.
     */
    fun onStockDayKLineAndSubChartsInitializedRange(visibleStartIndex: Float, visibleEndIndex: Float)

    fun onStockDayKLineAndSubChartsSubChartInitializedRange(index: Int)
}
