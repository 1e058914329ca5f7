/*
 * Turns each realtime minute candlestick response into a chart UI state plus a table from time in
 * milliseconds to x value. The model does this using the open time. The table has the same shape
 * as the one the average price flow takes.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.stock

import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetStockMinuteCandlestickChartRealtimeUseCase
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.Calendar

/**
 * Candlestick Chart 的 realtime flow
 */
internal class CandlestickChartRealtimeAndMappingTableFlow(
    private val upstream: Flow<GetStockMinuteCandlestickChartRealtimeUseCase.Response>,
    private val model: StockRealtimeChartModel,
    private val openTime: Calendar
) : Flow<Pair<RealtimeChartUiState, Map<Long, Float>>> {
    override suspend fun collect(collector: FlowCollector<Pair<RealtimeChartUiState, Map<Long, Float>>>) {
        // Nothing runs until collect is called, and each call gets a fresh collector.
        return upstream.collect(CandlestickChartRealtimeAndMappingTableFlowCollector(collector, model, openTime))
    }
}
