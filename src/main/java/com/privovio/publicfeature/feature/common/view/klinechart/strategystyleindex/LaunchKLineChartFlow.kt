/*
 * Maps each use-case response from upstream to one chart UI state by wrapping the downstream
 * collector in LaunchKLineChartFlowCollector, which gets that state from the model.
 */
package com.privovio.publicfeature.feature.common.view.klinechart.strategystyleindex

import com.privovio.publicfeature.domain.usecase.klinechart.GetStrategyStyleIndexKLineChartUseCase
import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 進行K線圖初始化
 */
internal class LaunchKLineChartFlow(
    private val upstream: Flow<GetStrategyStyleIndexKLineChartUseCase.Response>,
    private val model: StrategyStyleIndexKLineChartModel
) : Flow<KLineChartUiState> {
    override suspend fun collect(collector: FlowCollector<KLineChartUiState>) {
        // Each collect starts a separate upstream collection, and upstream failures propagate out
        // of this call unchanged.
        upstream.collect(
            LaunchKLineChartFlowCollector(
                collector = collector,
                model = model
            )
        )
    }
}
