/*
 * Forwards a market time event only when its value equals the repository's
 * additionalInformationDefinition.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * 只要是 [MarketTimeEvent] 並且 value 要是 [repository.additionalInformationDefinition] 的
 */
class FilterByDefinitionCollector<T>(
    private val downstream: FlowCollector<T>,
    private val repository: CommodityCorrectionDayKRepository,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Every emitted value must be a MarketTimeEvent, or this cast throws ClassCastException.
        val result = value as MarketTimeEvent
        // The definition is read again on each emit, so each event is compared against its value
        // at that moment.
        if (result.value == repository.additionalInformationDefinition) {
            downstream.emit(value)
        }
    }
}
