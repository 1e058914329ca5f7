/*
 * A Flow of MarketTimeEvent that, on each collection, wraps the downstream collector in the tick
 * filter. Only events whose commodity is present in the shared tempTicks cache reach the
 * collector. The cache contents are read when each event arrives, not when collection starts.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CommodityCalculationRepositoryCommodityTickFilterFlow(
    private val flow: Flow<MarketTimeEvent>,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : Flow<MarketTimeEvent> {
    override suspend fun collect(collector: FlowCollector<MarketTimeEvent>) {
        flow.collect(
            CommodityCalculationRepositoryCommodityTickFilterCollector(
                collector,
                tempTicks
            )
        )
    }
}
