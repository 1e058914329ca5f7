/*
 * Acts as a hand-written map operator. Collecting this flow collects the upstream use case
 * responses and emits chart UI state built from each one.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockWeekKLineChartUseCase
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LaunchKLineChartFlowMap1Flow(
    private val flow: Flow<GetStockWeekKLineChartUseCase.Response>,
    private val model: StockWeekKLineAndSubChartsModel
) : Flow<KLineChartUiState> {
    override suspend fun collect(collector: FlowCollector<KLineChartUiState>) {
        // The upstream flow is collected only when this flow is collected. Each call wraps the
        // caller's collector in a new mapping collector that shares the same model.
        flow.collect(
            LaunchKLineChartFlowMap1Collector(
                collector = collector,
                model = model
            )
        )
    }
}
