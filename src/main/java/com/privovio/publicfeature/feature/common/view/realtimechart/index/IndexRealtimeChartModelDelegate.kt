/*
 * Contract for running an index realtime chart. It exposes a closeable coroutine scope and a
 * StateFlow of chart UI state. It starts work for a commodity id and takes price-limit clicks and
 * highlight x positions, where null is allowed.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.index

import com.privovio.publicfeature.feature.common.view.common.CloseableCoroutineScope
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartUiState
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartUiType
import kotlinx.coroutines.flow.StateFlow

interface IndexRealtimeChartModelDelegate {

    val indexRealtimeChartCoroutineScope: CloseableCoroutineScope

    val indexRealtimeChartUiState: StateFlow<RealtimeChartUiState>

    /**
     * 開始啟動
     */
    fun initIndexRealtimeChart(commodityId: String)

    fun onIndexRealtimeChartClickPriceLimit(uiType: RealtimeChartUiType)
    fun onIndexRealtimeChartHighlight(highlightXIndex: Float?)
}
