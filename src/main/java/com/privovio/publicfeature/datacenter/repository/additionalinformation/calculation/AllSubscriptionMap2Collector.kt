/*
 * Turns each market time event into an unconditional overwrite of that commodity's cached entry
 * with the tick the repository builds. It then emits the whole shared cache.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.ConcurrentHashMap

class AllSubscriptionMap2Collector(
    private val collector: FlowCollector<ConcurrentHashMap<String, CalculationAdditionalInformation>>,
    private val repository: CommodityCalculationRepository,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : FlowCollector<MarketTimeEvent> {
    override suspend fun emit(value: MarketTimeEvent) {
        // A market time event resets the commodity's cached tick to an empty one
        val commodityId = value.commodityValidTime.commKey
        val marketTimeCalculationData = repository.createEmptyTickWhenMarketTimeEvent(commodityId)
        // Unlike AllSubscriptionMap1Collector, there is no newer-than check here. If the same
        // tempTicks is also given to that collector, whichever writes last decides the cached
        // value.
        tempTicks[commodityId] = marketTimeCalculationData
        // The live map itself is emitted, not a snapshot.
        collector.emit(tempTicks)
    }
}
