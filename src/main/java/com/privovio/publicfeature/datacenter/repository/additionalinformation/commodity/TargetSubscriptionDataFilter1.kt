package com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Market time events of the upstream flow that belong to the repository's additional information definition.
 */
public class TargetSubscriptionDataFilter1(
    private val upstream: Flow<Any?>,
    private val repository: CommodityRepository
) : Flow<MarketTimeEvent> {
    override suspend fun collect(collector: FlowCollector<MarketTimeEvent>) {
        // Each collect call wraps the given collector anew, so nothing is shared between separate
        // collections of this flow.
        return upstream.collect(TargetSubscriptionDataFilter1Collector<Any?>(collector, repository))
    }
}
