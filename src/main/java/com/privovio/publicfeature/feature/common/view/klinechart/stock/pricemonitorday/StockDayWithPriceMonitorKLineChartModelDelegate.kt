/*
 * Contract for a day K-line chart: state is published as a StateFlow with its own closeable
 * coroutine scope, init takes a commodity id and moving-average counts, and the other methods
 * receive view events such as visible range, gestures, highlight and long press.
 */
package com.privovio.publicfeature.feature.common.view.klinechart.stock.pricemonitorday

import android.graphics.RectF

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState

import kotlinx.coroutines.flow.StateFlow

interface StockDayWithPriceMonitorKLineChartModelDelegate {
  val stockDayWithPriceMonitorKLineChartUiState: StateFlow<KLineChartUiState>

  val stockDayWithPriceMonitorKLineChartCoroutineScope: CloseableCoroutineScope

  fun initStockDayKLineChart(commodityId: String, maCountList: List<Int>)

  fun onStockDayKLineChartInitializedRange(visibleStartIndex: Float, visibleEndIndex: Float)

  /**
   * Receives screen rectangles grouped under Double keys, where one key may own several RectF
   * areas.
   */
  fun onUpdatePriceMonitorClickableMap(clickableMap: Map<Double, List<RectF>>)

  fun onStockDayKLineChartChartTranslate(lowestVisibleX: Float, highestVisibleX: Float)

  fun onStockDayKLineChartChartScale(lowestVisibleX: Float, highestVisibleX: Float)

  fun onStockDayKLineChartChartGestureStart()

  fun onStockDayKLineChartHighlight(highlightXIndex: Float?)

  fun onStockDayKLineChartChartLongPressed()
}
