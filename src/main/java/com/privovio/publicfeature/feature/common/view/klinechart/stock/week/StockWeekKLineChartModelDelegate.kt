/*
 * Contract for the weekly K-line chart, matching the day chart contract without its clickable-area
 * callback: state flows out through a StateFlow tied to a closeable scope, init takes a commodity
 * id and moving-average counts, and callbacks report range, gestures, highlight and long press.
 */
package com.privovio.publicfeature.feature.common.view.klinechart.stock.week

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState

import kotlinx.coroutines.flow.StateFlow

interface StockWeekKLineChartModelDelegate {
  val stockWeekKLineChartUiState: StateFlow<KLineChartUiState>

  val stockWeekKLineChartCoroutineScope: CloseableCoroutineScope

  fun initStockWeekKLineChart(commodityId: String, maCountList: List<Int>)

  fun onStockWeekKLineChartInitializedRange(visibleStartIndex: Float, visibleEndIndex: Float)

  fun onStockWeekKLineChartChartTranslate(lowestVisibleX: Float, highestVisibleX: Float)

  fun onStockWeekKLineChartChartScale(lowestVisibleX: Float, highestVisibleX: Float)

  fun onStockWeekKLineChartChartGestureStart()

  fun onStockWeekKLineChartHighlight(highlightXIndex: Float?)

  fun onStockWeekKLineChartChartLongPressed()
}
