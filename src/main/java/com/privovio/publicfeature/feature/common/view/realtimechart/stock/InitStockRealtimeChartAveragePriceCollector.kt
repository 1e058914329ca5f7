/*
 * Forwards every value of the model's average-price realtime flow for one commodity into a shared
 * collector. It passes the index map from the pair's second element and never reads the pair's
 * commodity. The call suspends until that flow completes.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.stock

import com.privovio.publicfeature.domain.usecase.commodity.stock.data.StockCommodity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

internal class InitStockRealtimeChartAveragePriceCollector(
    private val model: StockRealtimeChartModel,
    private val commodityId: String
) {
    suspend operator fun invoke(
        flowCollector: FlowCollector<Any?>,
        pair: Pair<StockCommodity?, Map<Int, Float>>
    ) {
        val intervalIndex = pair.second

        val averagePriceRealtimeFlow =
            model.getAveragePriceRealtimeFlow(commodityId, intervalIndex)
        flowCollector.emitAll(averagePriceRealtimeFlow)
    }
}
