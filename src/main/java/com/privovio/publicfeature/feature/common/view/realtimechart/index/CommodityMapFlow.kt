/*
 * Narrows a stream of commodity responses to a stream of the single commodity with the given id.
 * The lookup happens in a new collector made for each collection.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.index

import com.privovio.publicfeature.domain.usecase.commodity.index.GetIndexCommodityRealtimeUseCase
import com.privovio.publicfeature.domain.usecase.commodity.index.data.IndexCommodity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 *
 * @property flow Flow<GetIndexCommodityRealtimeUseCase.Response>
 * @property commodityId String
 */
internal class CommodityMapFlow(
    private val flow: Flow<GetIndexCommodityRealtimeUseCase.Response>,
    private val commodityId: String
) : Flow<IndexCommodity?> {
    override suspend fun collect(collector: FlowCollector<IndexCommodity?>) {
        // Every collect call starts its own upstream collection, with the caller's collector
        // wrapped so only the chosen commodity is passed on.
        flow.collect(
            CommodityMapCollector(
                collector,
                commodityId
            )
        )
    }
}
