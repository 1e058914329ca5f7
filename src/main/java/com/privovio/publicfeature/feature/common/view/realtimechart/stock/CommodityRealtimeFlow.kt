/*
 * Narrows each realtime commodity response to the single commodity with the given id, emitting it
 * or null.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.stock

import com.privovio.publicfeature.domain.usecase.commodity.stock.GetStockCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.stock.data.StockCommodity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Realtime commodity Flow
 */
internal class CommodityRealtimeFlow(
    private val upstream: Flow<GetStockCommodityRealtimeUseCase.Response>,
    private val commodityId: String
) : Flow<StockCommodity?> {
    override suspend fun collect(collector: FlowCollector<StockCommodity?>) {
        // Each collect call builds a new collector bound to the same id.
        upstream.collect(CommodityRealtimeFlowCollector(collector, commodityId))
    }
}
