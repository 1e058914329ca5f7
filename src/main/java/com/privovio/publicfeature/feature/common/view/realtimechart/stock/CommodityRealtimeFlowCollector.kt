/*
 * Looks up the configured id in each response's commodity map and emits the match.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.stock

import com.privovio.publicfeature.domain.usecase.commodity.stock.GetStockCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.stock.data.StockCommodity
import kotlinx.coroutines.flow.FlowCollector

internal class CommodityRealtimeFlowCollector<T>(
    private val collector: FlowCollector<StockCommodity?>,
    private val commodityId: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as GetStockCommodityRealtimeUseCase.Response).also {
            // An id missing from the map emits null rather than skipping the response, so
            // downstream still sees every update.
            collector.emit(it.commodities[commodityId])
        }
    }
}
