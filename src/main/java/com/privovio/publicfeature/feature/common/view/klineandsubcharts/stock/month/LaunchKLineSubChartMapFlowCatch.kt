package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState

import kotlinx.coroutines.flow.FlowCollector

/**
 * On failure, falls back to an empty transaction amount sub chart at index -1.
 */
internal object LaunchKLineSubChartMapFlowCatch :
    suspend FlowCollector<Pair<Int, KLineSubChartUiState>>.(Throwable) -> Unit {
    override suspend fun invoke(
        collector: FlowCollector<Pair<Int, KLineSubChartUiState>>,
        cause: Throwable
    ) {
        // The cause is never read or rethrown, so any error type ends in this single fallback
        // pair.
        collector.emit(-1 to KLineSubChartUiState.TransactionAmount())
    }
}
