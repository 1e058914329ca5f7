/*
 * Rebuilds each upstream chart UI state through LaunchVisibleYFlowCollector, so downstream sees
 * only candlesticks, MA lists and the visible index range; other fields revert to defaults.
 */
package com.privovio.publicfeature.feature.common.view.klinechart.strategystyleindex

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 同步最大最小Y軸
 */
internal class LaunchVisibleYFlow(
    private val upstream: Flow<KLineChartUiState>
) : Flow<KLineChartUiState> {
    override suspend fun collect(collector: FlowCollector<KLineChartUiState>) {
        upstream.collect(LaunchVisibleYFlowCollector(collector))
    }
}
