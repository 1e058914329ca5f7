/*
 * Wraps a chart state flow so that collecting it sends every value through a
 * LaunchVisibleYFlowMap1Collector built around the caller's collector.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LaunchVisibleYFlowMap1Flow(
    private val flow: Flow<KLineChartUiState>
) : Flow<KLineChartUiState> {
    override suspend fun collect(collector: FlowCollector<KLineChartUiState>) {
        // A new wrapping collector is created for each collection.
        flow.collect(LaunchVisibleYFlowMap1Collector(collector))
    }
}
