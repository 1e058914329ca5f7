/*
 * Replaces a failed sub-chart flow with a single pair whose key is -1 and whose value is a default
 * TransactionAmount sub-chart state.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.FlowCollector

internal class LaunchKLineSubChartMapFlowErrorHandler {

    suspend operator fun invoke(
        collector: FlowCollector<Pair<Int, KLineSubChartUiState>>,
        it: Throwable
    ) = collector.emit(-1 to KLineSubChartUiState.TransactionAmount())
}
