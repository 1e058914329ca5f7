/*
 * Declares the contract for a stock's monthly K-line chart with sub-charts. Implementations expose
 * read-only state flows for the main chart, a map of sub-chart states keyed by Int, and the cost
 * line series. Callers feed chart events back through the on-prefixed methods: highlight, the
 * initial visible range, pan, zoom, gesture start and long press. Setup goes through
 * initStockMonthKLineAndSubCharts, which takes the commodity id and the line and sub-chart
 * configuration.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month

import com.privovio.publicfeature.domain.usecase.kchart.cost.data.StockCostLineType
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.data.StockCostLineSeries
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartType
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.StateFlow

/**
 * 個股月K與副圖圖表
 */
interface StockMonthKLineAndSubChartsModelDelegate {

    /**
     * The scope belongs to the delegate and sits alongside the flows below, so whoever holds the
     * delegate can also reach and close it.
     */
    val stockMonthKLineAndSubChartsCoroutineScope: CloseableCoroutineScope

    val stockMonthKLineAndSubChartsUiState: StateFlow<KLineChartUiState>

    /**
     * The sub-chart states share one StateFlow keyed by Int, so an update to one sub-chart
     * replaces the whole map value.
     */
    val stockMonthKLineAndSubChartsSubChartUiStateMap: StateFlow<Map<Int, KLineSubChartUiState>>

    /**
     * 均成本線資料
     */
    val stockMonthKLineCostLineSeries: StateFlow<List<StockCostLineSeries>>

    /**
     * [onStockMonthKLineAndSubChartsSubChartInitializedRange]
     * [onStockMonthKLineAndSubChartsInitializedRange]
     */
    fun onStockMonthKLineAndSubChartsHighlight(highlightXIndex: Float?)

    /**
     * [onStockMonthKLineAndSubChartsSubChartInitializedRange]
     * [onStockMonthKLineAndSubChartsHighlight]
     */
    fun onStockMonthKLineAndSubChartsInitializedRange(
        visibleStartIndex: Float,
        visibleEndIndex: Float
    )

    /**
     * [onStockMonthKLineAndSubChartsHighlight]
     * [onStockMonthKLineAndSubChartsInitializedRange]
     */
    fun onStockMonthKLineAndSubChartsSubChartInitializedRange(index: Int)

    /**
     * Receives the lowest and highest visible x values after a pan, in the same units as the float
     * indices used for the visible range.
     */
    fun onStockMonthKLineAndSubChartsChartTranslate(lowestVisibleX: Float, highestVisibleX: Float)

    /**
     * Takes the same pair of visible x bounds as translate, but is called for a zoom.
     */
    fun onStockMonthKLineAndSubChartsChartScale(lowestVisibleX: Float, highestVisibleX: Float)

    fun onStockMonthKLineAndSubChartsChartGestureStart()

    fun onStockMonthKLineAndSubChartsChartLongPressed()

    /**
     * maCountList and subChartTypes have no defaults and must be supplied, while emaCountList and
     * costLineTypes fall back to empty lists when omitted.
     */
    fun initStockMonthKLineAndSubCharts(
        commodityId: String,
        maCountList: List<Int>,
        emaCountList: List<Int> = emptyList(),
        costLineTypes: List<StockCostLineType> = emptyList(),
        subChartTypes: List<KLineSubChartType>,
    )

}
