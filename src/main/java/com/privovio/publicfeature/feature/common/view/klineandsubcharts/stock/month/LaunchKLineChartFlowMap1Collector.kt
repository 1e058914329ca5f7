/*
 * Maps each monthly use-case response to chart UI state and forwards it downstream, with one
 * emission per response.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockMonthKLineChartUseCase
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.FlowCollector

class LaunchKLineChartFlowMap1Collector(
    private val collector: FlowCollector<KLineChartUiState>,
    private val model: StockMonthKLineAndSubChartsModel
): FlowCollector<GetStockMonthKLineChartUseCase.Response> {

    override suspend fun emit(value: GetStockMonthKLineChartUseCase.Response) {
        val it = value
        // Only the response's candlesticks field goes to the model, and the model's result is
        // emitted unchanged.
        val stockDailyCandlestickChartData = model.getCandlesticksAndXLabels(it.candlesticks)
        collector.emit(stockDailyCandlestickChartData)
    }
}
