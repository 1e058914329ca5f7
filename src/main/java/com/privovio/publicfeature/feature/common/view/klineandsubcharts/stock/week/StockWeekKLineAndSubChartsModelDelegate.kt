/*
 * Declares what the week K-line chart views use: a coroutine scope; StateFlows for main-chart
 * state, for sub-chart state keyed by type position and for cost-line series; and callbacks for
 * gestures, highlight, scaling and range setup. initStockWeekKLineAndSubCharts starts the data
 * collectors, and in the model shown the other callbacks only adjust the state those collectors
 * publish.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week

import com.privovio.publicfeature.domain.usecase.kchart.cost.data.StockCostLineType
import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.data.StockCostLineSeries
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartType
import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.StateFlow

interface StockWeekKLineAndSubChartsModelDelegate {

    val stockWeekKLineAndSubChartsCoroutineScope: CloseableCoroutineScope

    val stockWeekKLineAndSubChartsUiState: StateFlow<KLineChartUiState>

    /**
     * Map keys are positions in the subChartTypes list, not type identities.
     */
    val stockWeekKLineAndSubChartsSubChartUiStateMap: StateFlow<Map<Int, KLineSubChartUiState>>

    val stockWeekKLineCostLineSeries: StateFlow<List<StockCostLineSeries>>

    /**
     * EMA periods and cost-line types default to empty; in the model shown, an empty cost-line
     * list clears any cost lines already shown.
     */
    fun initStockWeekKLineAndSubCharts(
        commodityId: String,
        maCountList: List<Int>,
        emaCountList: List<Int> = emptyList(),
        costLineTypes: List<StockCostLineType> = emptyList(),
        subChartTypes: List<KLineSubChartType>
    )

    fun onStockWeekKLineAndSubChartsChartGestureStart()

    fun onStockWeekKLineAndSubChartsHighlight(highlightXIndex: Float?)

    fun onStockWeekKLineAndSubChartsChartTranslate(lowestVisibleX: Float, highestVisibleX: Float)

    fun onStockWeekKLineAndSubChartsChartLongPressed()

    fun onStockWeekKLineAndSubChartsInitializedRange(
        visibleStartIndex: Float,
        visibleEndIndex: Float
    )

    fun onStockWeekKLineAndSubChartsChartScale(lowestVisibleX: Float, highestVisibleX: Float)

    fun onStockWeekKLineAndSubChartsSubChartInitializedRange(index: Int)
}
