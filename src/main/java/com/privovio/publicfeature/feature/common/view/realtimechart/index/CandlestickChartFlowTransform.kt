/*
 * Asks the model for a flow of candlestick data paired with a mapping table, based on the
 * commodity's open time, and forwards every item it emits into the given collector.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.index

import com.privovio.publicfeature.domain.usecase.commodity.index.data.IndexCommodity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

/**
 * 轉換K棒圖flow
 */
private class CandlestickChartFlowTransform(
    private val model: IndexRealtimeChartModel,
    private val commodityId: String,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        _commodity: IndexCommodity?
    ) {
        // A null commodity, or one without an open time, passes null as the open time to the
        // model.
        val candlestickChartRealtimeAndMappingTableFlow =
            model.getCandlestickChartRealtimeAndMappingTableFlow(
                commodityId,
                _commodity?.openTime,
            )
        // Suspends until the model's flow completes or is cancelled.
        collector.emitAll(flow = candlestickChartRealtimeAndMappingTableFlow)
    }
}
