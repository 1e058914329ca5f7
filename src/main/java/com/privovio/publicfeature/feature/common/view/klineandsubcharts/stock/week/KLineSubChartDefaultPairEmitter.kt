/*
 * Error fallback for the sub-chart pair flow: for any throwable given, it emits one fixed pair,
 * index -1 with a default TransactionAmount state.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 發生 exception 時，emit 預設的 SubChart Pair。
 */
internal suspend fun FlowCollector<Pair<Int, KLineSubChartUiState>>.emitDefaultSubChartPair(
    @Suppress("UNUSED_PARAMETER") t: Throwable
) {
    emit(
        (-1 to KLineSubChartUiState.TransactionAmount())
    )
}
