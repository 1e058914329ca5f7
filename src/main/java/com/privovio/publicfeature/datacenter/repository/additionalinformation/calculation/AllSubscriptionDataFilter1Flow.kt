/*
 * Wraps an upstream MarketTimeEvent flow so that each collection runs upstream through an
 * AllSubscriptionDataFilter1Collector, which forwards only events matching the repository's
 * definition.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handle [MarketTimeEvent] where value is equal to [CommodityCalculationRepository.additionalInformationDefinition]
 */
internal class AllSubscriptionDataFilter1Flow(
    private val upstream: Flow<MarketTimeEvent>,
    private val repository: CommodityCalculationRepository
) : Flow<MarketTimeEvent> {
    /**
     * Nothing runs until collect is called. Each call starts a fresh upstream collection with its
     * own filtering collector and suspends until the upstream completes.
     */
    override suspend fun collect(collector: FlowCollector<MarketTimeEvent>) {
        upstream.collect(
            collector = AllSubscriptionDataFilter1Collector(
                collector = collector,
                repository = repository
            )
        )
    }
}
