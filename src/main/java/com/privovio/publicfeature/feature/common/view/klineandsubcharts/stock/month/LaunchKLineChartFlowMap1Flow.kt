/*
 * Adapts a flow of monthly use-case responses into a Flow of chart UI state by routing every
 * element through LaunchKLineChartFlowMap1Collector.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockMonthKLineChartUseCase
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LaunchKLineChartFlowMap1Flow(
    private val flow: Flow<GetStockMonthKLineChartUseCase.Response>,
    private val model: StockMonthKLineAndSubChartsModel
): Flow<KLineChartUiState> {

    override suspend fun collect(collector: FlowCollector<KLineChartUiState>) {
        // Each collect call collects the upstream again with a new collector.
        flow.collect(
            LaunchKLineChartFlowMap1Collector(collector, model)
        )
    }
}
