package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow mapping that reduces each KLineChartUiState to the data needed for the visible Y range
 */
internal class VisibleYFlowMap1(
    private val unsafeTransformInlined: Flow<KLineChartUiState>
) : Flow<KLineChartUiState> {
    override suspend fun collect(
        collector: FlowCollector<KLineChartUiState>
    ) {
        // Each collection of this flow starts a new collection of the upstream flow; nothing is
        // shared between collectors.
        unsafeTransformInlined.collect(VisibleYFlowMap1Collector(collector))
    }
}
