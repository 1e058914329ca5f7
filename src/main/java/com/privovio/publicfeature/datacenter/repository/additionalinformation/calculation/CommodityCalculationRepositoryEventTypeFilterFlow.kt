/*
 * A Flow of MarketTimeEvent that, on each collection, limits the upstream events to the Liquidate,
 * Open and Expire kinds.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CommodityCalculationRepositoryEventTypeFilterFlow(
    private val flow: Flow<MarketTimeEvent>
) : Flow<MarketTimeEvent> {
    override suspend fun collect(collector: FlowCollector<MarketTimeEvent>) {
        flow.collect(CommodityCalculationRepositoryEventTypeFilterCollector(collector))
    }
}
