package com.privovio.publicfeature.feature.common.view.klineandsubcharts.stock.day

import com.privovio.publicfeature.ui.foundation.component.klinechart.data.KLineChartUiState
import kotlinx.coroutines.flow.FlowCollector

/**
 * K 線圖 Flow 失敗時輸出預設的 [KLineChartUiState]
 *
 * @receiver [FlowCollector]
 * @param e [Throwable]
 */
internal suspend fun FlowCollector<KLineChartUiState>.launchKLineChartFlowError(e: Throwable) {
    // e is not inspected; any failure emits a default-constructed state instead.
    emit(KLineChartUiState())
}
