/*
 * Adapts an upstream flow of market time events into a flow of the shared tempTicks cache by
 * routing each event through AllSubscriptionMap2Collector, which needs the repository to build the
 * replacement tick.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.ConcurrentHashMap

class AllSubscriptionMap2Flow(
    private val upstream: Flow<MarketTimeEvent>,
    private val repository: CommodityCalculationRepository,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>) : Flow<ConcurrentHashMap<String, CalculationAdditionalInformation>> {
    override suspend fun collect(collector: FlowCollector<ConcurrentHashMap<String, CalculationAdditionalInformation>>) {
        // Collection is cold. Every collect call re-collects upstream, and all of those
        // collections share one tempTicks and one repository.
        upstream.collect(
            AllSubscriptionMap2Collector(
            collector = collector,
            repository = repository,
            tempTicks = tempTicks
        ))
    }

}
