/*
 * Contract for a holder of a stock realtime chart. It owns a closeable coroutine scope and exposes
 * the chart state as a StateFlow. It also takes price-limit clicks by UI type, nullable highlight
 * x indexes, and an init call with a commodity id.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.stock

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartUiState
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartUiType
import kotlinx.coroutines.flow.StateFlow

interface StockRealtimeChartModelDelegate {
    val stockRealtimeChartCoroutineScope: CloseableCoroutineScope

    val stockRealtimeChartUiState: StateFlow<RealtimeChartUiState>

    fun onStockRealtimeChartClickPriceLimit(uiType: RealtimeChartUiType)

    fun onStockRealtimeChartHighlight(highlightXIndex: Float?)

    fun initStockRealtimeChart(
        commodityId: String
    )
}
