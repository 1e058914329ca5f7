/*
 * Merges each partial tick map into one shared ConcurrentHashMap and then emits that map, so
 * downstream sees the latest tick per key received so far.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MarketTick
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

/**
 * Parsing source data and emit back to caller.
 */
class TempTicksCollector(
    private val collector: FlowCollector<ConcurrentHashMap<String, MarketTick>>,
    private val tempTicks: ConcurrentHashMap<String, MarketTick>
) : FlowCollector<Map<String, MarketTick>> {
    /**
     * This override function will load source data to specific object and return to collector to let caller know.
     * @param value original data from market flow.
     */
    override suspend fun emit(value: Map<String, MarketTick>) {
        // Later ticks overwrite earlier ones for the same key, and no key is ever removed: {A:t1}
        // followed by {B:t2} leaves both A and B.
        value.forEach { (key, parsed) ->
            tempTicks[key] = parsed
        }
        // The live map is emitted rather than a copy, and an empty input still causes an emission.
        collector.emit(tempTicks)
    }
}
