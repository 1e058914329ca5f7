/*
 * Each collect call collects the source again, wrapping the downstream collector in
 * CommodityChartStateCollector, so every IndexCommodity becomes one RealtimeChartUiState, in the
 * same order.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.index

import com.privovio.publicfeature.domain.usecase.commodity.index.data.IndexCommodity
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 將[IndexCommodity]映射為[RealtimeChartUiState]
 */
private class CommodityChartStateFlow(
    private val source: Flow<IndexCommodity?>
) : Flow<RealtimeChartUiState> {
    override suspend fun collect(collector: FlowCollector<RealtimeChartUiState>) {
        // Suspends until the source completes, and errors from the source or downstream reach the
        // caller.
        source.collect(
            collector = CommodityChartStateCollector(collector = collector)
        )
    }
}
