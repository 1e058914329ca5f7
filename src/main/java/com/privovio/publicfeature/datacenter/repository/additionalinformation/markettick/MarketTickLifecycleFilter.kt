/*
 * Wraps an upstream MarketTimeEvent flow so that each collection goes through
 * MarketTickLifecycleFilterCollector, which lets only Liquidate, Open and Expire events reach the
 * caller.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 只收入[MarketTimeEvent.Liquidate]、[MarketTimeEvent.Open]、[MarketTimeEvent.Expire]
 */
internal class MarketTickLifecycleFilter(
    private val upstream: Flow<MarketTimeEvent>
) : Flow<MarketTimeEvent> {
    /**
     * Each collect call builds a new wrapper around the caller's collector and starts its own
     * collection of upstream.
     */
    override suspend fun collect(collector: FlowCollector<MarketTimeEvent>) {
        upstream.collect(MarketTickLifecycleFilterCollector(collector))
    }
}
