/*
 * Turns each incoming chart state into a single float pair and forwards it downstream.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each state into its max and min values via [StockMonthKLineAndSubChartsModel.getMaxAndMin].
 */
class StockMonthKLineAndSubChartsModelVisibleYFlowMap2Collector(
    private val downstream: FlowCollector<Pair<Float, Float>>,
    private val model: StockMonthKLineAndSubChartsModel,
) : FlowCollector<KLineChartUiState> {
    override suspend fun emit(value: KLineChartUiState) {
      // This emits exactly once per upstream state; an exception from getMaxAndMin escapes emit
      // and ends the collection.
      downstream.emit(model.getMaxAndMin(value))
    }
  }
