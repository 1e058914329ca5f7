/*
 * Wraps a flow so that each upstream MarketTimeEvent goes through
 * AllSubscriptionDataFilter2Collector, and collectors receive only Liquidate, Open and Expire
 * events in upstream order.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handle [MarketTimeEvent] which its time state is among [MarketTimeEvent.Liquidate],
 * [MarketTimeEvent.Open], [MarketTimeEvent.Expire].
 */
internal class AllSubscriptionDataFilter2Flow(
    private val upstream: Flow<MarketTimeEvent>
) : Flow<MarketTimeEvent> {
    /**
     * Each call builds a new filtering collector and suspends for the whole upstream collection,
     * and no state is kept between calls.
     */
    override suspend fun collect(collector: FlowCollector<MarketTimeEvent>) {
        upstream.collect(
            collector = AllSubscriptionDataFilter2Collector(
                collector = collector
            )
        )
    }
}
