package com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex

import com.privovio.publicfeature.ui.foundation.component.klinesubchart.data.KLineSubChartUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a single pair per call; the throwable does not affect what is emitted.
 */
class KLineSubChartEmptyPairHandler {
    // On any error, fall back to an empty transaction amount sub chart keyed by -1.
    suspend operator fun invoke(
        collector: FlowCollector<Pair<Int, KLineSubChartUiState>>,
        e: Throwable
    ) {
        collector.emit(-1 to KLineSubChartUiState.TransactionAmount())
    }
}
