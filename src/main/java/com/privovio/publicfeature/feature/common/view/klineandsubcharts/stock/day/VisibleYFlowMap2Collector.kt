/*
 * Turns each incoming chart state into a max/min pair by delegating to the model, then forwards
 * that pair downstream.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState

import kotlin.Pair

import kotlinx.coroutines.flow.FlowCollector

/**
 * Calculates max/min from KLineChartUiState for chart visible area
 */
internal class VisibleYFlowMap2Collector(
    private val unsafeFlow: FlowCollector<Pair<Float?, Float?>>,
    private val model: StockDayKLineAndSubChartsModel
) : FlowCollector<KLineChartUiState> {
    override suspend fun emit(value: KLineChartUiState) {
        val newValue: KLineChartUiState = value
        // Either side of the pair may be null, as the type allows.
        val mappedValue: Pair<Float?, Float?> = model.getMaxAndMin(newValue)
        // Suspends until downstream takes the pair, so upstream waits on slow consumers.
        unsafeFlow.emit(mappedValue)
    }
}
