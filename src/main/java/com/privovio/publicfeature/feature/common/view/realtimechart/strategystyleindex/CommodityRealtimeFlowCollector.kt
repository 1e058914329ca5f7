/*
 * Looks up commodityId in each quote response's commodities and emits whatever the lookup returns
 * downstream. The result may be null.
 */
package com.privovio.publicfeature.feature.common.view.realtimechart.strategystyleindex

import com.privovio.publicfeature.domain.usecase.commodity.strategystyleindex.GetTargetStrategyStyleIndexCommodityRealtimeUseCase
import kotlinx.coroutines.flow.FlowCollector

/**
 * 報價資料接收歸戶
 */
class CommodityRealtimeFlowCollector<T>(
    private val collector: FlowCollector<CommodityRealtimeModel?>,
    private val commodityId: String
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        (value as GetTargetStrategyStyleIndexCommodityRealtimeUseCase.Response).commodities[commodityId].also { commodity ->
            collector.emit(commodity)
        }
    }
}
