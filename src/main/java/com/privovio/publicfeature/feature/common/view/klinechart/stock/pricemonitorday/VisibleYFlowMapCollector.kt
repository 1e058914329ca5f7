/*
 * Per-element step of VisibleYFlowMap: each chart state goes through the model's getMaxAndMin and
 * the result is emitted downstream in arrival order.
 */
package com.privovio.publicfeature.feature.common.view.klinechart.stock.pricemonitorday

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState

import kotlinx.coroutines.flow.FlowCollector

class VisibleYFlowMapCollector (
  private val collector: FlowCollector<Pair<Float?, Float?>>,
  private val model: StockDayWithPriceMonitorKLineChartModel
) : FlowCollector<KLineChartUiState> {
  override suspend fun emit(value: KLineChartUiState) {
    val result = model.getMaxAndMin(value)
    collector.emit(result)
  }
}
