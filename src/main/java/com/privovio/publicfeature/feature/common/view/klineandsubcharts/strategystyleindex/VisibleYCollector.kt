/*
 * Copies each received chart state into a new one that keeps only candlesticks, MA lists and the
 * visible start and end indexes, leaving all other fields at their constructor defaults.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.FlowCollector

class VisibleYCollector<T>(
    private val collector: FlowCollector<KLineChartUiState>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val uiState = value as KLineChartUiState
        val data = KLineChartUiState(
            candlesticks = uiState.candlesticks,
            maLists = uiState.maLists,
            visibleStartIndex = uiState.visibleStartIndex,
            visibleEndIndex = uiState.visibleEndIndex
        )
        collector.emit(data)
    }
}
