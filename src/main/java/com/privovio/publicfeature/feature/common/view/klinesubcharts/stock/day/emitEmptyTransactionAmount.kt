/*
 * Emits -1 paired with a default TransactionAmount sub-chart state, given a throwable that it
 * never reads.
 */
package com.privovio.publicfeature.feature.common.view.klinesubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState

import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<Pair<Int, KLineSubChartUiState>>.emitEmptyTransactionAmount(
    e: Throwable
) {
    emit(-1 to KLineSubChartUiState.TransactionAmount())
}
