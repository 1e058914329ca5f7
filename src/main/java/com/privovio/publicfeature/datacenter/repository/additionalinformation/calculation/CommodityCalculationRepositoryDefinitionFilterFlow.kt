/*
 * A Flow of MarketTimeEvent that, on each collection, wraps the downstream collector so that only
 * events matching the repository's definition pass. The upstream flow is collected anew on each
 * collection.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CommodityCalculationRepositoryDefinitionFilterFlow(
    private val flow: Flow<MarketTimeEvent>,
    private val repository: CommodityCalculationRepository
) : Flow<MarketTimeEvent> {
    override suspend fun collect(collector: FlowCollector<MarketTimeEvent>) {
        flow.collect(
            CommodityCalculationRepositoryDefinitionFilterCollector(
                collector,
                repository
            )
        )
    }
}
