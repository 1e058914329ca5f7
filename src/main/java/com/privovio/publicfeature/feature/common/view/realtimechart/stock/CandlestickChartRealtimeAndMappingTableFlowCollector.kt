/*
 * Hands each candlestick response's list to the model with the open time and forwards the
 * resulting pair unchanged.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.stock

import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetStockMinuteCandlestickChartRealtimeUseCase
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartUiState
import kotlinx.coroutines.flow.FlowCollector
import java.util.Calendar

internal class CandlestickChartRealtimeAndMappingTableFlowCollector<T>(
    private val collector: FlowCollector<Pair<RealtimeChartUiState, Map<Long, Float>>>,
    private val model: StockRealtimeChartModel,
    private val openTime: Calendar
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // An upstream value of any other type makes this cast throw.
        val candlestickCharts = (value as GetStockMinuteCandlestickChartRealtimeUseCase.Response).minuteCandlestickCharts
        model
            .getClosePriceVolumeListAndMappingTable(candlestickCharts, openTime)
            .also {
                // Emitting suspends until the downstream collector has finished handling the pair,
                // so the next response waits.
                collector.emit(it)
            }
    }
}
