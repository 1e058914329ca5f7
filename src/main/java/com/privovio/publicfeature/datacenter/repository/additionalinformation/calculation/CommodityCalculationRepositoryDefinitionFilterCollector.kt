/*
 * Forwards a market time event only when its value equals the repository's
 * additionalInformationDefinition. Every other event is dropped.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import kotlinx.coroutines.flow.FlowCollector

class CommodityCalculationRepositoryDefinitionFilterCollector<T>(
    private val collector: FlowCollector<T>,
    private val repository: CommodityCalculationRepository
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // This cast throws for non-MarketTimeEvent input and smart-casts value for the check
        // below.
        value as MarketTimeEvent
        // Only pass events that target this repository's definition
        if (value.value == repository.additionalInformationDefinition) {
            collector.emit(value)
        }
    }
}
