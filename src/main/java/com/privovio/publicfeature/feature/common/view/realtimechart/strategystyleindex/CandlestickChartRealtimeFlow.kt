/*
 * Turns each upstream minute candlestick response into a pair of chart UI state and a
 * Long-to-Float mapping table. It does this by handing every response to
 * CandlestickChartRealtimeFlowCollector, which uses the same model and open time each time.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.strategystyleindex

import com.privovio.publicfeature.domain.usecase.minutecandlestickchart.GetStrategyStyleIndexMinuteCandlestickChartRealtimeUseCase
import com.privovio.publicfeature.ui.foundation.component.realtimechart.data.RealtimeChartUiState
import kotlin.Pair
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.Calendar

/**
 * K線 & 成交量
 */
class CandlestickChartRealtimeFlow(
    private val upstream: Flow<GetStrategyStyleIndexMinuteCandlestickChartRealtimeUseCase.Response>,
    private val model: StrategyStyleIndexRealtimeChartModel,
    private val openTime: Calendar
) : Flow<Pair<RealtimeChartUiState, Map<Long, Float>>> {

    override suspend fun collect(collector: FlowCollector<Pair<RealtimeChartUiState, Map<Long, Float>>>) {
        // Each collect call subscribes to upstream again with a new collector, so no state is
        // shared between collectors, and upstream exceptions reach the caller.
        upstream.collect(
            CandlestickChartRealtimeFlowCollector(
                collector = collector,
                model = model,
                openTime = openTime
            )
        )
    }
}
