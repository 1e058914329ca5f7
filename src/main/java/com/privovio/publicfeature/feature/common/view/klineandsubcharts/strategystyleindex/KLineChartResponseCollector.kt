/*
 * Converts each use-case response into a chart state by passing its candlesticks to
 * model.getCandlesticksAndXLabels, then emits that state downstream in arrival order.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex

import com.privovio.publicfeature.domain.usecase.klinechart.GetStrategyStyleIndexKLineChartUseCase
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.FlowCollector

class KLineChartResponseCollector<T>(
    private val collector: FlowCollector<KLineChartUiState>,
    private val model: StrategyStyleIndexKLineAndSubChartsModel
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not a Response fails this cast with ClassCastException.
        val response = value as GetStrategyStyleIndexKLineChartUseCase.Response
        val result = model.getCandlesticksAndXLabels(
            candlesticksRes = response.candlesticks
        )
        collector.emit(result)
    }
}
