/*
 * Gates tick maps on whether one commodity's tick moved forward compared with the cache.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MarketTick
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that forwards a tick map only when the tick for a specific
 * commodity is present and either not yet cached or greater than the cached one.
 *
 * @property collector The downstream collector
 * @property commodityId The commodity ID being filtered for
 * @property tempTicks The cached tick data for comparison
 */
class CommodityFilterCollector(
    private val collector: FlowCollector<Map<String, MarketTick>>,
    private val commodityId: String,
    private val tempTicks: ConcurrentHashMap<String, MarketTick>
) : FlowCollector<Map<String, MarketTick>> {
    override suspend fun emit(value: Map<String, MarketTick>) {
        val newTick = value[commodityId]
        val oldTick = tempTicks[commodityId]
        // Relies on MarketTick's compareTo: a tick equal to the cached one is dropped, as is any
        // map without an entry for commodityId, whatever else the map holds.
        val shouldEmit = when {
            // No cached tick yet
            oldTick == null && newTick != null -> true
            // New tick compares greater than the cached one
            oldTick != null && newTick != null -> newTick > oldTick
            else -> false
        }
        // The cache is never written here, so the same newer tick keeps passing on repeated
        // emissions until something else updates tempTicks.
        if (shouldEmit) {
            collector.emit(value)
        }
    }
}
