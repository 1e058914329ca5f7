/*
 * Turns a flow of day k-line use case responses into a flow of chart UI states, using the model to
 * convert each response.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LaunchKLineChartFlowMap(
    private val flow: Flow<GetStockDayKLineChartUseCase.Response>,
    private val model: StockDayKLineAndSubChartsModel
) : Flow<KLineChartUiState> {

    /**
     * The upstream is collected only when this flow is collected. Each response goes to a
     * LaunchKLineChartFlowMapCollector, which sends the converted state on to the given collector.
     */
    override suspend fun collect(collector: FlowCollector<KLineChartUiState>) {
        flow.collect(
            LaunchKLineChartFlowMapCollector(
                collector,
                model
            )
        )
    }
}
