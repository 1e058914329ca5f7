/*
 * Wraps an upstream chart state flow so each collector receives states reduced by
 * LaunchVisibleYFlowMapCollector.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 只保留 K 棒、MA 線與可見範圍的 Flow
 *
 * @property flow 提供 [KLineChartUiState] 的 Flow
 */
internal class LaunchVisibleYFlowMapFlow(
    private val flow: Flow<KLineChartUiState>
) : Flow<KLineChartUiState> {

    override suspend fun collect(collector: FlowCollector<KLineChartUiState>) {
        // Each collect call wraps the caller's collector anew, so no state carries over between
        // collections.
        flow.collect(
            LaunchVisibleYFlowMapCollector(collector)
        )
    }
}
