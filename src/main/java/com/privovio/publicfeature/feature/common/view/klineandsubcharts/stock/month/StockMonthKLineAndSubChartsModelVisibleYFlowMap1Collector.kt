package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Reduces each state to the parts that decide the visible Y range; every other field takes its default.
 */
class StockMonthKLineAndSubChartsModelVisibleYFlowMap1Collector(
    private val downstream: FlowCollector<KLineChartUiState>,
) : FlowCollector<KLineChartUiState> {
    /**
     * Only candlesticks, maLists and the two visible indices are carried over, so downstream never
     * sees any other field's upstream value, only its default.
     */
    override suspend fun emit(value: KLineChartUiState) {
      downstream.emit(
          KLineChartUiState(
              candlesticks = value.candlesticks,
              maLists = value.maLists,
              visibleStartIndex = value.visibleStartIndex,
              visibleEndIndex = value.visibleEndIndex,
          )
      )
    }
  }
