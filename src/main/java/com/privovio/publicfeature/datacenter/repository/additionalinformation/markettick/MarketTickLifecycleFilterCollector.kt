/*
 * Passes an event downstream only when it is a Liquidate, Open or Expire MarketTimeEvent, and
 * drops every other event type.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import kotlinx.coroutines.flow.FlowCollector

internal class MarketTickLifecycleFilterCollector(
    private val downstream: FlowCollector<MarketTimeEvent>
) : FlowCollector<MarketTimeEvent> {
    override suspend fun emit(value: MarketTimeEvent) {
        // These are is checks, so any subtype of the three event types also passes.
        if (value is MarketTimeEvent.Liquidate || value is MarketTimeEvent.Open || value is MarketTimeEvent.Expire) {
            downstream.emit(value)
        }
    }
}
