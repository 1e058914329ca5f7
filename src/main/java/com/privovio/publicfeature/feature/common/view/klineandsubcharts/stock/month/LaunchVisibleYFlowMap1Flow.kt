/*
 * Wraps a chart-state flow so each element is reduced by LaunchVisibleYFlowMap1Collector before it
 * reaches the collector.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LaunchVisibleYFlowMap1Flow(
    private val flow: Flow<KLineChartUiState>
): Flow<KLineChartUiState> {

    override suspend fun collect(collector: FlowCollector<KLineChartUiState>) {
        // Collection of the upstream is re-run for every collect call.
        flow.collect(
            LaunchVisibleYFlowMap1Collector(collector)
        )
    }
}
