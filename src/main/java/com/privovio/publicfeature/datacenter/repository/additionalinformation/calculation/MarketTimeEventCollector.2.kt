/*
 * Turns each market-time event into an empty tick for that event's commodity. The empty tick is
 * written into the shared tempTicks map, and then the whole map is emitted downstream. Any tick
 * already stored for that key is replaced, whatever its value.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

internal class MarketTimeEventCollector(
    private val collector: FlowCollector<ConcurrentHashMap<String, CalculationAdditionalInformation>>,
    private val repository: CommodityCalculationRepository,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : FlowCollector<MarketTimeEvent> {

    /**
     * The key comes from the event's commodityValidTime and is used both to build the empty tick
     * and to index tempTicks.
     */
    override suspend fun emit(value: MarketTimeEvent) {
        val commKey = value.commodityValidTime.commKey
        val emptyTick = repository.createEmptyTickWhenMarketTimeEvent(commKey)
        // This write is unconditional and does no compareTo check. So a market-time event always
        // resets the stored tick for its key, even one that would compare greater.
        tempTicks[commKey] = emptyTick
        // The shared map instance itself is emitted, not a snapshot. Other writers to tempTicks
        // can change what downstream sees after this call.
        collector.emit(tempTicks)
    }

}
