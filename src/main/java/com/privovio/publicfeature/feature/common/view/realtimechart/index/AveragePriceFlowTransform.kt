/*
 * Takes the candlestick list and time-to-index mapping table pair, and forwards the model's
 * average-price realtime flow into the collector; only the mapping table is used.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.index

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * 轉換均價flow
 */
private class AveragePriceFlowTransform(
    private val model: IndexRealtimeChartModel,
    private val commodityId: String,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        _candlestickChartRealtimeAndMappingTable: Pair<MutableList<CandlestickData>, MutableMap<DateTime, Int>>
    ) {
        val mappingTable = _candlestickChartRealtimeAndMappingTable.second
        val averagePriceRealtimeFlow =
            model.getAveragePriceRealtimeFlow(commodityId, mappingTable)
        // emitAll collects the whole flow, so this call suspends until that flow completes or is
        // cancelled.
        collector.emitAll(flow = averagePriceRealtimeFlow)
    }
}
