/*
 * Replaces each incoming chart UI state with the model's result for that state and maCountList,
 * then forwards it downstream.
 */
package com.privovio.publicfeature.feature.common.view.klinechart.strategystyleindex

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 進行K線圖初始化
 */
internal class LaunchKLineChartMaFlowCollector(
    private val collector: FlowCollector<KLineChartUiState>,
    private val model: StrategyStyleIndexKLineChartModel,
    private val maCountList: List<Int>
) :
    FlowCollector<KLineChartUiState> {
    override suspend fun emit(value: KLineChartUiState) {
        val newState = model.getMALists(
            uiState = value,
            maCountList = maCountList
        )
        // Only the model's result is emitted; the incoming state itself is never forwarded.
        collector.emit(newState)
    }
}
