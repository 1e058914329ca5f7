/*
 * Exposes a cold flow of float pairs taken from chart states, with the pair for each state
 * computed by model.getMaxAndMin through the Map2 collector.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps the upstream states through StockMonthKLineAndSubChartsModelVisibleYFlowMap2Collector.
class StockMonthKLineAndSubChartsModelVisibleYFlowMap2(
    private val upstream: Flow<KLineChartUiState>,
    private val model: StockMonthKLineAndSubChartsModel,
) : Flow<Pair<Float, Float>> {
    override suspend fun collect(collector: FlowCollector<Pair<Float, Float>>) {
        // The model is passed along so the collector can call getMaxAndMin, and the upstream is
        // collected anew on every call.
        upstream.collect(StockMonthKLineAndSubChartsModelVisibleYFlowMap2Collector(collector, model))
    }
}
