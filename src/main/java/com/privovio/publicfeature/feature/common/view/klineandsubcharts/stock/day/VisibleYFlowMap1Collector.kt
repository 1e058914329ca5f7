/*
 * Acts as the per-value step of VisibleYFlowMap1: each chart state collected upstream is rebuilt
 * before being passed on, so the downstream max/min step gets a state carrying only the inputs
 * that decide the visible price range.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a KLineChartUiState that keeps only candlesticks, MA lists and the visible index range
 */
internal class VisibleYFlowMap1Collector(
    private val unsafeFlow: FlowCollector<KLineChartUiState>
) : FlowCollector<KLineChartUiState> {
    /**
     * Runs once per upstream state, in order, on the collecting coroutine.
     */
    override suspend fun emit(value: KLineChartUiState) {
        val newValue: KLineChartUiState = value
        val mappedValue: KLineChartUiState = newValue
        // Constructor parameters not named here take their default values, so the emitted state
        // never carries the input's other fields.
        unsafeFlow.emit(
            KLineChartUiState(
                candlesticks = mappedValue.candlesticks,
                maLists = mappedValue.maLists,
                visibleStartIndex = mappedValue.visibleStartIndex,
                visibleEndIndex = mappedValue.visibleEndIndex
            )
        )
    }
}
