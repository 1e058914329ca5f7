/*
 * A public entry function wraps a KLineChartUiState flow in a private Flow whose collect attaches
 * a KLineChartUiStateCollector, so collectors receive each state reduced to candles, MAs and
 * visible range.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 只保留 K 線、均線與顯示範圍的 state
 */
fun stripOffNotifyNeedToChangeVisibleRangeFlow(
    upstream: Flow<KLineChartUiState>
): Flow<KLineChartUiState> {
    // The result is cold: the upstream is only collected when this flow is.
    return KLineChartUiStateFlow(upstream)
}

/**
 * 只保留 K 線、均線與顯示範圍的 state
 */
private class KLineChartUiStateFlow(
    private val upstream: Flow<KLineChartUiState>
) : Flow<KLineChartUiState> {

    override suspend fun collect(collector: FlowCollector<KLineChartUiState>) {
        // Every collection of this flow triggers its own collection of the upstream.
        upstream.collect(KLineChartUiStateCollector(collector))
    }
}
