/*
 * Turns each use-case response from upstream into a k-line chart state and emits it downstream. It
 * does this by handing the response's candlesticks to the model, which builds the candlestick and
 * x-axis label state.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex

import com.privovio.publicfeature.domain.usecase.klinechart.GetStrategyStyleIndexKLineChartUseCase
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.FlowCollector

internal class KLineChartMapCollector<T>(
    private val collector: FlowCollector<KLineChartUiState>,
    private val model: StrategyStyleIndexKLineAndSubChartsModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values that are not a Response throw ClassCastException here.
        val response = value as GetStrategyStyleIndexKLineChartUseCase.Response
        val state = model.getCandlesticksAndXLabels(response.candlesticks)
        collector.emit(state)
    }
}
