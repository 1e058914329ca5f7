/*
 * Receives each use case response and emits one chart UI state, built by the model from the
 * response's candlesticks.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.domain.usecase.klinechart.GetStockDayKLineChartUseCase
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.FlowCollector

class LaunchKLineChartFlowMapCollector<T>(
    private val collector: FlowCollector<KLineChartUiState>,
    private val model: StockDayKLineAndSubChartsModel
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast throws ClassCastException for any value that is not a Response, even though T
        // is generic.
        value as GetStockDayKLineChartUseCase.Response
        // Only the candlesticks field is read, and each response produces exactly one emitted
        // state.
        model.getCandlesticksAndXLabels(value.candlesticks).let {
            collector.emit(it)
        }
    }
}
