/*
 * Exposes a candlestick response stream as a stream of chart state and timestamp-to-x table pairs.
 * It keeps the model and open time it was built with. Each collection hands both to a new mapping
 * collector around the caller's collector.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.index

import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetIndexMinuteCandlestickChartRealtimeUseCase
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.Calendar

/**
 *
 * @property flow Flow<GetIndexMinuteCandlestickChartRealtimeUseCase.Response>
 * @property model IndexRealtimeChartModel
 * @property openTime Calendar
 */
internal class CandlestickMapFlow(
    private val flow: Flow<GetIndexMinuteCandlestickChartRealtimeUseCase.Response>,
    private val model: IndexRealtimeChartModel,
    private val openTime: Calendar
) : Flow<Pair<RealtimeChartUiState, Map<Long, Float>>> {
    override suspend fun collect(collector: FlowCollector<Pair<RealtimeChartUiState, Map<Long, Float>>>) {
        // Collecting this flow collects the upstream once per call; nothing is cached between
        // collectors.
        flow.collect(
            CandlestickMapCollector(
                collector,
                model,
                openTime
            )
        )
    }
}
