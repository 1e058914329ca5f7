/*
 * Wraps a flow of use-case responses as a cold flow of chart UI states, each response mapped
 * through the model.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockMonthKLineChartUseCase
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LaunchKLineChartFlowMap(
    private val flow: Flow<GetStockMonthKLineChartUseCase.Response>,
    private val model: StockMonthKLineAndSubChartsModel
) : Flow<KLineChartUiState> {

    override suspend fun collect(collector: FlowCollector<KLineChartUiState>) {
        // Each call collects the source anew, so upstream work repeats per collector.
        flow.collect(
            LaunchKLineChartFlowCollector(
                collector = collector,
                model = model
            )
        )
    }
}
