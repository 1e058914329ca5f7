package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits exactly one narrowed state for each upstream value. Nothing is buffered, skipped or
 * combined, and it runs in the collecting coroutine.
 */
internal class LaunchVisibleYFlowMap1Collector(
    private val downstream: FlowCollector<KLineChartUiState>,
) :FlowCollector<KLineChartUiState> {
    override suspend fun emit(value: KLineChartUiState): Unit {
        // Keeps only the fields that affect the visible y range; everything else is reset to defaults.
        downstream.emit(KLineChartUiState(
            candlesticks = value.candlesticks,
            maLists = value.maLists,
            visibleStartIndex = value.visibleStartIndex,
            visibleEndIndex = value.visibleEndIndex))
    }
}
