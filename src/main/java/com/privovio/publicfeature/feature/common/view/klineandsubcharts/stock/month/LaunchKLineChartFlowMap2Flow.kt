/*
 * Wraps a chart-state flow so every element passes through LaunchKLineChartFlowMap2Collector with
 * the same model and maCountList.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LaunchKLineChartFlowMap2Flow(
    private val flow: Flow<KLineChartUiState>,
    private val model: StockMonthKLineAndSubChartsModel,
    private val maCountList: List<Int>
): Flow<KLineChartUiState> {

    override suspend fun collect(collector: FlowCollector<KLineChartUiState>) {
        // The upstream is collected anew for each collect call, and every such collection shares
        // the same maCountList.
        flow.collect(
            LaunchKLineChartFlowMap2Collector(collector, model, maCountList)
        )
    }
}
