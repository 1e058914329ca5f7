/*
 * Filters for the liquidate-and-expire flow, forwarding each matching event unchanged and silently
 * dropping every other event.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only liquidate and expire market time events.
 */
public class AllSubscriptionDataFilter2Collector<T>(
    private val downstream: FlowCollector<MarketTimeEvent>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast throws on null or on any value that is not a MarketTimeEvent, which ends the
        // whole collection.
        val event = value as MarketTimeEvent
        if (event is MarketTimeEvent.Liquidate || event is MarketTimeEvent.Expire) {
            downstream.emit(event)
        }
    }
}
