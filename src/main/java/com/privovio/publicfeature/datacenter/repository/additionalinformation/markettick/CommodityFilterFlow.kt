/*
 * Limits a stream of tick maps to those carrying an advance for one commodity, using
 * CommodityFilterCollector for the test. The flow only reads tempTicks for comparison. Each
 * collect call subscribes upstream with a fresh collector bound to the same commodityId and cache.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MarketTick
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that passes on only those tick maps whose tick for a specific commodity
 * is new or greater than the cached one.
 *
 * @property sourceFlow The source flow to filter
 * @property commodityId The commodity ID to filter for
 * @property tempTicks The cached tick data for comparison
 */
class CommodityFilterFlow(
    private val sourceFlow: Flow<Map<String, MarketTick>>,
    private val commodityId: String,
    private val tempTicks: ConcurrentHashMap<String, MarketTick>
) : Flow<Map<String, MarketTick>> {
    override suspend fun collect(collector: FlowCollector<Map<String, MarketTick>>) {
        sourceFlow.collect(CommodityFilterCollector(collector, commodityId, tempTicks))
    }
}
