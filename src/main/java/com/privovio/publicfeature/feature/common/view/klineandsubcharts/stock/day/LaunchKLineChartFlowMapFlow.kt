/*
 * Adapts a flow of day K-line use case responses into a KLineChartUiState flow by routing each
 * value through LaunchKLineChartFlowMapCollector with the shared model. Nothing runs until collect
 * is called.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 接收 [GetStockDayKLineChartUseCase.Response] 並且轉換成 [KLineChartUiState] Flow
 *
 * @property flow 提供 [GetStockDayKLineChartUseCase.Response] 的 Flow
 * @property model [StockDayKLineAndSubChartsModel]
 */
internal class LaunchKLineChartFlowMapFlow(
    private val flow: Flow<GetStockDayKLineChartUseCase.Response>,
    private val model: StockDayKLineAndSubChartsModel
) : Flow<KLineChartUiState> {
    override suspend fun collect(collector: FlowCollector<KLineChartUiState>) {
        // A new mapping collector is built for each collect call, so separate collectors share
        // only the model.
        flow.collect(
            LaunchKLineChartFlowMapCollector(collector, model)
        )
    }
}
