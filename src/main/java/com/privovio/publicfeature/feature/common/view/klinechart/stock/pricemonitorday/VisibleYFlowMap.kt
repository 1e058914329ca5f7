/*
 * Lazily maps a stream of chart UI states into nullable Float pairs: nothing runs until collected,
 * and each collect subscribes to upstream with a fresh VisibleYFlowMapCollector.
 */
package com.privovio.publicfeature.feature.common.view.klinechart.stock.pricemonitorday

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VisibleYFlowMap(
  private val upstream: Flow<KLineChartUiState>,
  private val model: StockDayWithPriceMonitorKLineChartModel
) : Flow<Pair<Float?, Float?>> {
  override suspend fun collect(collector: FlowCollector<Pair<Float?, Float?>>) {
    upstream.collect(
      VisibleYFlowMapCollector(
        collector,
        model
      )
    )
  }
}
