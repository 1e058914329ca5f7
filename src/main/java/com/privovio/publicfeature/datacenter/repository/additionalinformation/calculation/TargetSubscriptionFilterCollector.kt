/*
 * Forwards market time events unchanged only when their value equals the repository's
 * additionalInformationDefinition. The single-branch when has no else, so other events are
 * dropped, and values that are not a MarketTimeEvent throw ClassCastException.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class TargetSubscriptionFilterCollector<T>(
    private val collector: FlowCollector<Any?>,
    private val repository: CommodityCalculationRepository<T>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when ((value as MarketTimeEvent).value) {
            repository.additionalInformationDefinition -> collector.emit(value)
        }
    }
}
