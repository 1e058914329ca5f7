package com.privovio.publicfeature.datacenter.repository.additionalinformation.commodity

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes on only the market time events whose value is the repository's additional information definition.
 */
public class AllSubscriptionDataFilter1Collector<T>(
    private val downstream: FlowCollector<MarketTimeEvent>,
    private val repository: CommodityRepository<*>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A null or any value that is not a MarketTimeEvent throws here, which ends the whole
        // collection.
        val event = value as MarketTimeEvent
        // Events for any other definition are dropped without notice.
        if (event.value == repository.additionalInformationDefinition) {
            downstream.emit(event)
        }
    }
}
