/*
 * Adapts a minute-candlestick response stream into pairs of chart UI state and a timestamp-to-x
 * table. Each response's candlestick list goes, with the fixed open time, to the model. The
 * model's result is forwarded unchanged.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.index

import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetIndexMinuteCandlestickChartRealtimeUseCase
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartUiState
import kotlinx.coroutines.flow.FlowCollector
import java.util.Calendar

/**
 * Map to close price and volume
 *
 * @property collector FlowCollector<Pair<RealtimeChartUiState, Map<Long, Float>>>
 * @property model IndexRealtimeChartModel
 * @property openTime Calendar
 */
internal class CandlestickMapCollector<T>(
    private val collector: FlowCollector<Pair<RealtimeChartUiState, Map<Long, Float>>>,
    private val model: IndexRealtimeChartModel,
    private val openTime: Calendar
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any emitted value that is not a candlestick response makes this cast throw before the
        // model is called.
        value as GetIndexMinuteCandlestickChartRealtimeUseCase.Response

        // The same openTime instance is passed on every emission, so the model receives the one
        // Calendar held by this collector each time.
        val closePriceVolumeListAndMappingTable = model.getClosePriceVolumeListAndMappingTable(
            value.minuteCandlestickCharts,
            openTime
        )
        // This pair's map is the kind of timestamp-to-x table that the average-price mapping looks
        // up by trade time.
        collector.emit(closePriceVolumeListAndMappingTable)
    }
}
