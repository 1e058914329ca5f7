/*
 * Receives each upstream response and passes its minute candlestick list and the open time to the
 * model. The model builds the chart state and the mapping table, and the collector emits that pair
 * downstream.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.strategystyleindex

import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetStrategyStyleIndexMinuteCandlestickChartRealtimeUseCase
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartUiState
import kotlin.Pair
import kotlinx.coroutines.flow.FlowCollector
import java.util.Calendar

/**
 * K線 & 成交量 資料接收歸戶
 */
class CandlestickChartRealtimeFlowCollector<T>(
    private val collector: FlowCollector<Pair<RealtimeChartUiState, Map<Long, Float>>>,
    private val model: StrategyStyleIndexRealtimeChartModel,
    private val openTime: Calendar
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // The cast is unchecked, so upstream must deliver this Response type or emit fails with
        // ClassCastException.
        val minuteCandlestickCharts = (value as GetStrategyStyleIndexMinuteCandlestickChartRealtimeUseCase.Response).minuteCandlestickCharts

        val closePriceVolumeListAndMappingTable = model.getClosePriceVolumeListAndMappingTable(
            data = minuteCandlestickCharts,
            openTime = openTime
        )

        // One pair is emitted for each upstream response, in arrival order, with no filtering.
        collector.emit(closePriceVolumeListAndMappingTable)
    }
}
