/*
 * Forwards all values of the model's average-price realtime flow for one commodity into the
 * receiving collector, building that flow from the pair's Calendar-to-price mapping.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.strategystyleindex

import java.util.Calendar

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private suspend fun FlowCollector<Any?>.emitAveragePriceRealtime(
    model: StrategyStyleIndexRealtimeChartModel,
    commodityId: String,
    pair: Pair<Any?, Map<Calendar, Double?>>,
) {
    emitAll(
        model.getAveragePriceRealtimeFlow(
            commodityId = commodityId,
            averagePriceMapping = pair.second
        )
    )
}
