/*
 * Wraps an upstream flow so that collecting it yields only liquidate and expire market time
 * events, with each collect call subscribing to the upstream again.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Liquidate and expire market time events of the upstream flow.
 */
public class AllSubscriptionDataFilter2(
    private val upstream: Flow<Any?>
) : Flow<MarketTimeEvent> {
    override suspend fun collect(collector: FlowCollector<MarketTimeEvent>) {
        // Each collection gets its own filtering collector, so separate collectors never share
        // filter state.
        return upstream.collect(AllSubscriptionDataFilter2Collector<Any?>(collector))
    }
}
