/*
 * Cuts each incoming chart state down to candlesticks, MA lists and the visible index range before
 * forwarding it. Every other field takes its KLineChartUiState constructor default instead of the
 * incoming value.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 只保留 K 棒、MA 線與可見範圍的 Flow Collector
 *
 * @property collector 輸出 [KLineChartUiState] 的 Flow Collector
 */
internal class LaunchVisibleYFlowMapCollector(
    private val collector: FlowCollector<KLineChartUiState>
) : FlowCollector<KLineChartUiState> {

    override suspend fun emit(value: KLineChartUiState) {
        val uiState = value.run {
            KLineChartUiState(
                candlesticks = candlesticks,
                maLists = maLists,
                visibleStartIndex = visibleStartIndex,
                visibleEndIndex = visibleEndIndex,
            )
        }

        // Emits exactly one reduced state for each upstream value, in the same order.
        collector.emit(uiState)
    }
}
