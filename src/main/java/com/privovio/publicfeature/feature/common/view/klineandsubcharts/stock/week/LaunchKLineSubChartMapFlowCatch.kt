package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.FlowCollector

internal class LaunchKLineSubChartMapFlowCatch {
    /**
     * The throwable is ignored, so collectors receive this single fallback pair in place of the
     * error.
     */
    suspend operator fun invoke(
        collector: FlowCollector<Pair<Int, KLineSubChartUiState>>,
        throwable: Throwable
    ) {
        // On error, emit an empty transaction amount sub chart under index -1
        collector.emit(-1 to KLineSubChartUiState.TransactionAmount())
    }
}
