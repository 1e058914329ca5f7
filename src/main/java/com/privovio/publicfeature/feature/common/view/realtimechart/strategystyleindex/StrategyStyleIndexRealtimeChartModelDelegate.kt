/*
 * Declares what a screen model exposes for the strategy-style-index realtime chart: a closeable
 * coroutine scope, a StateFlow of chart UI state, and callbacks for initializing with a commodity
 * id, for price-limit clicks and for highlight changes.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.strategystyleindex

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartUiState
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartUiType

import kotlinx.coroutines.flow.StateFlow

interface StrategyStyleIndexRealtimeChartModelDelegate {

    val strategyStyleIndexRealtimeChartCoroutineScope: CloseableCoroutineScope

    val strategyStyleIndexRealtimeChartUiState: StateFlow<RealtimeChartUiState>

    fun initStrategyStyleIndexRealtimeChart(commodityId: String)

    fun onStrategyStyleIndexRealtimeChartClickPriceLimit(
        uiType: RealtimeChartUiType
    )

    fun onStrategyStyleIndexRealtimeChartHighlight(highlightXIndex: Float?)
}
