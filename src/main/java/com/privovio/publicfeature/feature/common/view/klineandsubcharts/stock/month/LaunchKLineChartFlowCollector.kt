/*
 * Adapts a downstream collector of chart UI states to receive use-case responses, converting each
 * response's candlesticks through the model.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockMonthKLineChartUseCase
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState

import kotlinx.coroutines.flow.FlowCollector

internal class LaunchKLineChartFlowCollector(
    private val collector: FlowCollector<KLineChartUiState>,
    private val model: StockMonthKLineAndSubChartsModel
) : FlowCollector<GetStockMonthKLineChartUseCase.Response> {

    override suspend fun emit(value: GetStockMonthKLineChartUseCase.Response) {
        // One state per response, in arrival order; a model exception propagates up into the
        // upstream collect.
        collector.emit(
            model.getCandlesticksAndXLabels(value.candlesticks)
        )
    }
}
