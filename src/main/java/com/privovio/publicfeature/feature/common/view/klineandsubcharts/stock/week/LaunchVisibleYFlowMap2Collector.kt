/*
 * Forwards each received KLineChartUiState as the pair that model.getMaxAndMin returns for it, one
 * emission per input, and suspends until the downstream emit finishes.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.FlowCollector

internal class LaunchVisibleYFlowMap2Collector(
    private val downstream: FlowCollector<Pair<Float, Float>>,
    private val model: StockWeekKLineAndSubChartsModel,
) :FlowCollector<KLineChartUiState> {
    override suspend fun emit(value: KLineChartUiState): Unit {
        downstream.emit(model.getMaxAndMin(value))
    }
}
