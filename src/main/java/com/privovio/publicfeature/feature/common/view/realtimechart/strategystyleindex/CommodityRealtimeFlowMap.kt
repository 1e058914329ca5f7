/*
 * Wraps an upstream flow of nullable index commodities as a flow of the same type and hands each
 * collection to a CommodityRealtimeFlowMapCollector bound to one commodityId.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.strategystyleindex

import com.privovio.publicfeature.domain.usecase.commodity.strategystyleindex.GetTargetStrategyStyleIndexCommodityRealtimeUseCase

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CommodityRealtimeFlowMap(
    private val upstream: Flow<GetTargetStrategyStyleIndexCommodityRealtimeUseCase.Response.IndexCommodity?>,
    private val commodityId: String,
) : Flow<GetTargetStrategyStyleIndexCommodityRealtimeUseCase.Response.IndexCommodity?> {

    override suspend fun collect(collector: FlowCollector<GetTargetStrategyStyleIndexCommodityRealtimeUseCase.Response.IndexCommodity?>) {
        // Each collect call collects upstream again, and values reach the caller only through the
        // wrapping collector.
        upstream.collect(
            CommodityRealtimeFlowMapCollector(
                downstream = collector,
                commodityId = commodityId
            )
        )
    }
}
