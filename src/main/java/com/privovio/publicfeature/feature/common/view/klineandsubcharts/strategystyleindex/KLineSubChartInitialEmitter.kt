package com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits an empty transaction amount sub chart keyed by -1 when the upstream flow fails.
 */
internal class KLineSubChartInitialEmitter {
    suspend operator fun invoke(
        collector: FlowCollector<Pair<Int, KLineSubChartUiState>>,
        cause: Throwable
    ) {
        // Every failure, whatever its type, yields this one placeholder pair.
        collector.emit(-1 to KLineSubChartUiState.TransactionAmount())
    }
}
