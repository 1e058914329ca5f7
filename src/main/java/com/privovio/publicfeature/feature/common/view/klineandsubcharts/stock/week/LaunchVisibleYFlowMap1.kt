/*
 * Wraps an upstream KLineChartUiState flow. Each collect re-collects upstream and routes every
 * state through a LaunchVisibleYFlowMap1Collector that wraps the downstream collector.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LaunchVisibleYFlowMap1(
    private val upstream : Flow<KLineChartUiState>,
) :Flow<KLineChartUiState>  {
    override suspend fun collect(collector: FlowCollector<KLineChartUiState>): Unit {
        upstream.collect(LaunchVisibleYFlowMap1Collector(collector))
    }
}
