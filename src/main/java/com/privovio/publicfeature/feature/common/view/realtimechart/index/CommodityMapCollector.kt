/*
 * Picks one index commodity out of each realtime commodity response by its id and emits it, or
 * null, downstream.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.index

import com.privovio.publicfeature.domain.usecase.commodity.index.GetIndexCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.index.data.IndexCommodity
import kotlinx.coroutines.flow.FlowCollector

/**
 *
 * @property collector FlowCollector<IndexCommodity?>
 * @property commodityId String
 */
internal class CommodityMapCollector<T>(
    private val collector: FlowCollector<IndexCommodity?>,
    private val commodityId: String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        value as GetIndexCommodityRealtimeUseCase.Response
        // A lookup that yields null is still emitted, so downstream gets null rather than a
        // skipped update.
        collector.emit(value.commodities[commodityId])
    }
}
