/*
 * Passes through only the Liquidate, Open and Expire market time events from the wrapped flow,
 * delegating each collection to EventTypeFilterCollector, the same filtering as
 * EventTypeFilterFlow.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filter event type.
 *
 * @property flow Original flow which emit [MarketTimeEvent].
 * @property repository [CommodityCalculationRepository]
 */
class EventTypeFilterFlowFromRepository(
    private val flow: Flow<MarketTimeEvent>,
    private val repository: CommodityCalculationRepository<*>
) : Flow<MarketTimeEvent> {

    override suspend fun collect(collector: FlowCollector<MarketTimeEvent>) {
        // Suspends until the upstream flow completes, and an upstream exception propagates to the
        // caller.
        flow.collect(
            EventTypeFilterCollector(
                collector = collector
            )
        )
    }
}
