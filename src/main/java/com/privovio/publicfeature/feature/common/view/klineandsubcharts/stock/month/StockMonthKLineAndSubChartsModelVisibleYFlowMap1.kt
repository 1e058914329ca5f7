/*
 * Wraps a cold flow of chart states so that each collection passes the states through the Map1
 * collector. That collector trims each state down to candlesticks, MA lists and visible indices
 * before passing it on.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps the upstream states through StockMonthKLineAndSubChartsModelVisibleYFlowMap1Collector.
class StockMonthKLineAndSubChartsModelVisibleYFlowMap1(
    private val upstream: Flow<KLineChartUiState>,
) : Flow<KLineChartUiState> {
    override suspend fun collect(collector: FlowCollector<KLineChartUiState>) {
        // Each call to collect starts a fresh upstream collection with its own collector.
        upstream.collect(StockMonthKLineAndSubChartsModelVisibleYFlowMap1Collector(collector))
    }
}
