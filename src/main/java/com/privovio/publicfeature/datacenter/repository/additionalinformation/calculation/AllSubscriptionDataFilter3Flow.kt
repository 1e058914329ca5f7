/*
 * Wraps a flow so that each upstream MarketTimeEvent is checked by
 * AllSubscriptionDataFilter3Collector against a shared tempTicks map, and only events whose key
 * has a matching entry reach the collector.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Isolate [MarketTimeEvent] which its [CommodityValidTime] commKey
 * consists in [AllSubscriptionDataFilter3Flow.tempTicks]
 */
internal class AllSubscriptionDataFilter3Flow(
    private val upstream: Flow<MarketTimeEvent>,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : Flow<MarketTimeEvent> {
    override suspend fun collect(collector: FlowCollector<MarketTimeEvent>) {
        // Every collector created here gets the same map instance, not a copy. Writes made to it
        // elsewhere during collection therefore change which events pass, and ConcurrentHashMap
        // lets those reads and writes overlap.
        upstream.collect(AllSubscriptionDataFilter3Collector(
            collector = collector,
            tempTicks = tempTicks
        )
        )
    }
}
