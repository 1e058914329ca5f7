/*
 * Merges each incoming tick map into a shared ConcurrentHashMap, then emits that map. Downstream
 * therefore sees all accumulated ticks rather than only the latest batch.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MarketTick
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.ConcurrentHashMap

class TempTicksMapCollector(
    private val collector: FlowCollector<ConcurrentHashMap<String, MarketTick>>,
    private val tempTicks: ConcurrentHashMap<String, MarketTick>
): FlowCollector<Map<String, MarketTick>?> {
    override suspend fun emit(value: Map<String, MarketTick>?) {
        // A later tick for an id replaces the earlier one, so the map keeps one tick per id.
        value!!.forEach { (commodityId, marketTick) ->
            tempTicks[commodityId] = marketTick
        }
        // The live map itself is emitted, so later merges also change what an earlier receiver
        // holds.
        collector.emit(tempTicks)
    }
}
