package com.privovio.publicfeature.feature.common.view.klineandsubcharts.strategystyleindex

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits exactly one default KLineChartUiState per call, whatever the throwable is.
 */
class KLineChartEmptyStateHandler {
    // On any error, fall back to an empty chart state.
    suspend operator fun invoke(
        collector: FlowCollector<KLineChartUiState>,
        e: Throwable
    ) {
        collector.emit(KLineChartUiState())
    }
}
