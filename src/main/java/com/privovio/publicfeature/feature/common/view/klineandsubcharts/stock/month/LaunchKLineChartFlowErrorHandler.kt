/*
 * Handles a failed K-line chart flow by emitting a default chart state.
 */
package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.month

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.FlowCollector

internal class LaunchKLineChartFlowErrorHandler {

    suspend operator fun invoke(collector: FlowCollector<KLineChartUiState>, it: Throwable) {
        // The throwable is not inspected, and one default-constructed state is emitted every time.
        collector.emit(KLineChartUiState())
    }
}
