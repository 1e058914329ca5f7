/*
 * Clears a commodity's cached tick when a market time event arrives and pushes the whole cache
 * downstream.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MarketTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that, for each market time event, resets the cached tick of the
 * event's commodity to an empty tick and emits the whole cache.
 *
 * @property collector The downstream collector that receives the tick cache
 * @property repository Repository that supplies the empty tick
 * @property tempTicks The shared tick cache
 */
class TempTicksCollector(
    private val collector: FlowCollector<ConcurrentHashMap<String, MarketTick>>,
    private val repository: MarketTickRepositoryImpl,
    private val tempTicks: ConcurrentHashMap<String, MarketTick>
) : FlowCollector<MarketTimeEvent> {
    override suspend fun emit(value: MarketTimeEvent) {
        val commKey = value.commodityValidTime.commKey
        // Overwrites any existing entry for the key with a fresh empty tick; a key not seen before
        // is added, so the map grows by one entry per new commodity.
        tempTicks[commKey] = repository.emptyMarketTick()
        // Emits the cache object itself, not a copy, so later writes by this or other collectors
        // show up in whatever the downstream still holds.
        collector.emit(tempTicks)
    }
}
