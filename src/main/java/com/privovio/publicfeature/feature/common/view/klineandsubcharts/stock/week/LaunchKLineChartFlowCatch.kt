package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.week

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.FlowCollector

// On error, fall back to an empty chart state
internal suspend fun FlowCollector<KLineChartUiState>.catch(
    throwable: Throwable
) {
    // The throwable is ignored, so collectors get a default state instead of the error.
    emit(KLineChartUiState())
}
