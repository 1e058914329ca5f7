/*
 * Handles a sub-chart loading error by emitting a fallback pair.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * 載入副圖資料的錯誤行為
 */
internal class LaunchKLineSubChartCatchHandler {

    /**
     * The throwable is never inspected, so every failure gives the same single pair: key -1 with a
     * default TransactionAmount state.
     */
    suspend operator fun invoke(collector: FlowCollector<Pair<Int, KLineSubChartUiState>>,
                                throwable: Throwable) {
        collector.emit(Pair(
            -1,
            KLineSubChartUiState.TransactionAmount()
        ))
    }
}
