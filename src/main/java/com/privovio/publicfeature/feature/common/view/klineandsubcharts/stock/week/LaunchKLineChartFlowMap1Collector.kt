/*
 * Converts each weekly K-line use case response into chart UI state and forwards it to the
 * downstream collector. The wrapping flow creates a new instance each time it is collected.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockWeekKLineChartUseCase
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.FlowCollector

internal class LaunchKLineChartFlowMap1Collector(
    private val collector: FlowCollector<KLineChartUiState>,
    private val model: StockWeekKLineAndSubChartsModel
) : FlowCollector<GetStockWeekKLineChartUseCase.Response> {
    override suspend fun emit(value: GetStockWeekKLineChartUseCase.Response) {
        // Only the response's candlesticks are read. The model builds the chart state, with
        // candles and x-axis labels, from them.
        val kLineChartUiState = model.getCandlesticksAndXLabels(value.candlesticks)
        collector.emit(kLineChartUiState)
    }
}
