/*
 * Converts one use-case response into one chart UI state and forwards it downstream;
 * LaunchKLineChartFlow creates one for each collection.
 */
package com.privovio.publicfeature.feature.common.view.klinechart.strategystyleindex

import com.privovio.publicfeature.domain.usecase.klinechart.GetStrategyStyleIndexKLineChartUseCase
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 進行K線圖初始化
 */
internal class LaunchKLineChartFlowCollector(
    private val collector: FlowCollector<KLineChartUiState>,
    private val model: StrategyStyleIndexKLineChartModel
) :
    FlowCollector<GetStrategyStyleIndexKLineChartUseCase.Response> {
    override suspend fun emit(value: GetStrategyStyleIndexKLineChartUseCase.Response) {
        // Only value.candlesticks goes to the model; nothing else from the response is used.
        val newState = model.getCandlesticksAndXLabels(value.candlesticks)
        collector.emit(newState)
    }
}
