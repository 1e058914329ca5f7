/*
 * Strips each chart state down before forwarding it, so any fields not copied fall back to
 * KLineChartUiState defaults.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.FlowCollector

class LaunchVisibleYFlowMap1Collector(
    private val collector: FlowCollector<KLineChartUiState>
): FlowCollector<KLineChartUiState> {

    override suspend fun emit(value: KLineChartUiState) {
        val it = value
        // Fresh state carrying only candlesticks, MA lists and the visible index range
        val visibleState = KLineChartUiState(
            candlesticks = it.candlesticks,
            maLists = it.maLists,
            visibleStartIndex = it.visibleStartIndex,
            visibleEndIndex = it.visibleEndIndex
        )
        // Downstream sees one reduced state per input, in the same order, and nothing else the
        // input carried is passed on.
        collector.emit(visibleState)
    }
}
