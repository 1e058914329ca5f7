package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

/**
 * 產生commodity的tick
 *
 */
internal class MarketTimeEventCollector(
    private val collector: FlowCollector<ConcurrentHashMap<String, CalculationAdditionalInformation>>,
    private val repository: CommodityCalculationRepository,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : FlowCollector<MarketTimeEvent> {
    override suspend fun emit(value: MarketTimeEvent) {
        val commodityKey = value.commodityValidTime.commKey
        // A market time event resets this commodity to a fresh empty tick and replaces any earlier
        // entry under the same key.
        // Unlike the tick merge, this overwrites without comparing, so a market time event
        // replaces the commodity's entry with an empty tick even when a newer tick was stored.
        val commodityTick = repository.createEmptyTickWhenMarketTimeEvent(commodityKey)
        tempTicks[commodityKey] = commodityTick
        // Emits the shared map itself, not a copy. The put above must come first so that the new
        // tick is already in it.
        collector.emit(tempTicks)
    }

}
