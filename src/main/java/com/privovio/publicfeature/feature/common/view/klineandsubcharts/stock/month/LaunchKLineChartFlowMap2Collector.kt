/*
 * Asks the model for MA lists for each incoming chart state, using the fixed maCountList, and
 * forwards the returned state.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.FlowCollector

class LaunchKLineChartFlowMap2Collector(
    private val collector: FlowCollector<KLineChartUiState>,
    private val model: StockMonthKLineAndSubChartsModel,
    private val maCountList: List<Int>
): FlowCollector<KLineChartUiState> {

    override suspend fun emit(value: KLineChartUiState) {
        val it = value
        // Outputs match inputs one to one, in the same order.
        val newState = model.getMALists(it, maCountList)
        collector.emit(newState)
    }
}
