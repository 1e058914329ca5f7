/*
 * Replaces a failed sub-chart flow with one fallback pair: key -1 and a default transaction amount
 * sub-chart state, so downstream still gets a value.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 錯誤產生子圖預設為 [KLineSubChartUiState.TransactionAmount]
 *
 * @param e [Throwable]
 */
internal suspend fun FlowCollector<Pair<Int, KLineSubChartUiState>>.launchKLineSubChartMapCatch(e: Throwable) {
    emit(
        -1 to KLineSubChartUiState.TransactionAmount()
    )
}
