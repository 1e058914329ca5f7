/*
 * Forwards all values of the model's candlestick-and-mapping-table realtime flow for one commodity
 * into the receiving collector, using the commodity's open time or null when there is no
 * commodity.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.strategystyleindex

import com.privovio.publicfeature.domain.usecase.commodity.strategystyleindex.GetTargetStrategyStyleIndexCommodityRealtimeUseCase

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private suspend fun FlowCollector<Any?>.emitCandlestickChartRealtime(
    model: StrategyStyleIndexRealtimeChartModel,
    commodityId: String,
    commodity: GetTargetStrategyStyleIndexCommodityRealtimeUseCase.Response.IndexCommodity?
) {
    // emitAll suspends until the inner flow completes, so the calling collector waits here.
    emitAll(
        model.getCandlestickChartRealtimeAndMappingTableFlow(
            commodityId = commodityId,
            openTime = commodity?.openTime
        )
    )
}
