/*
 * Emits, for each upstream chart UI state, the state model.getMALists returns for it and
 * maCountList, by wrapping the downstream collector in LaunchKLineChartMaFlowCollector.
 */
package com.privovio.publicfeature.feature.common.view.klinechart.strategystyleindex

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 進行K線圖初始化
 */
internal class LaunchKLineChartMaFlow(
    private val upstream: Flow<KLineChartUiState>,
    private val model: StrategyStyleIndexKLineChartModel,
    private val maCountList: List<Int>
) : Flow<KLineChartUiState> {
    override suspend fun collect(collector: FlowCollector<KLineChartUiState>) {
        // The same maCountList and model are shared by every collection of this flow.
        upstream.collect(
            LaunchKLineChartMaFlowCollector(
                collector = collector,
                model = model,
                maCountList = maCountList
            )
        )
    }
}
