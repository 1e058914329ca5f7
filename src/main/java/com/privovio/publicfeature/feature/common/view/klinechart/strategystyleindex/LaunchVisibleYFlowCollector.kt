package com.privovio.publicfeature.feature.common.view.klinechart.strategystyleindex

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 同步最大最小Y軸
 */
internal class LaunchVisibleYFlowCollector(
    private val collector: FlowCollector<KLineChartUiState>
) : FlowCollector<KLineChartUiState> {
    /**
     * Runs in the collecting coroutine and suspends until the downstream collector returns, so
     * states arrive one at a time in upstream order.
     */
    override suspend fun emit(value: KLineChartUiState) {
        // Only candlesticks, MA lists and the visible range are carried over; the rest stays default
        collector.emit(
            KLineChartUiState(
                candlesticks = value.candlesticks,
                maLists = value.maLists,
                visibleStartIndex = value.visibleStartIndex,
                visibleEndIndex = value.visibleEndIndex,
            )
        )
    }
}
