/*
 * Turns a KLineChartUiState flow into a flow of float pairs. Collecting it collects upstream, and
 * each state is passed through model.getMaxAndMin by LaunchVisibleYFlowMap2Collector.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LaunchVisibleYFlowMap2(
    private val upstream : Flow<KLineChartUiState>,
    private val model : StockWeekKLineAndSubChartsModel,
) :Flow<Pair<Float, Float>>  {
    override suspend fun collect(collector: FlowCollector<Pair<Float, Float>>): Unit {
        upstream.collect(LaunchVisibleYFlowMap2Collector(collector, model))
    }
}
