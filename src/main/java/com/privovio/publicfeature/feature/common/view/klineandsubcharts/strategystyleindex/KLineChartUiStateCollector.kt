/*
 * Rebuilds each upstream KLineChartUiState as a new one that carries only the candlesticks, MA
 * lists and visible index range, leaving every other constructor parameter at its default, and
 * then emits it downstream.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 只保留 K 線、均線與顯示範圍，其餘欄位使用預設值
 */
internal class KLineChartUiStateCollector<T>(
    private val downstream: FlowCollector<KLineChartUiState>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // An unchecked cast: a value of any other type throws ClassCastException before anything
        // is emitted.
        val kLineChartUiState = value as KLineChartUiState
        // A fresh instance is built rather than the value being forwarded, so any other field the
        // upstream set is reset to its default.
        KLineChartUiState(
            candlesticks = kLineChartUiState.candlesticks,
            maLists = kLineChartUiState.maLists,
            visibleStartIndex = kLineChartUiState.visibleStartIndex,
            visibleEndIndex = kLineChartUiState.visibleEndIndex,
        )
            .let {
                downstream.emit(it)
            }
    }
}
