/*
 * Passes a market time event downstream only when its value equals the repository's
 * additionalInformationDefinition, and drops every other event without emitting.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handle [MarketTimeEvent] where value is equal to [CommodityCalculationRepository.additionalInformationDefinition]
 */
internal class AllSubscriptionDataFilter1Collector<T>(
    private val collector: FlowCollector<T>,
    private val repository: CommodityCalculationRepository
) : FlowCollector<T> {

    /**
     * Each item is first cast to MarketTimeEvent, so an item of any other type throws
     * ClassCastException and ends the collection.
     */
    override suspend fun emit(value: T) {
        (value as MarketTimeEvent)
        if (value.value == repository.additionalInformationDefinition) {
            collector.emit(value)
        }
    }
}
