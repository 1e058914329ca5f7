/*
 * Wraps an upstream of optional tick maps in a TempTicksMapCollector and emits the accumulated map
 * once per upstream value. Because tempTicks comes from outside, its contents persist across
 * collections and are shared with every other holder of that instance.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MarketTick
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.ConcurrentHashMap

class TempTicksMapFlow(
    private val upstream: Flow<Map<String,MarketTick>?>,
    private val tempTicks: ConcurrentHashMap<String, MarketTick>
): Flow<ConcurrentHashMap<String, MarketTick>> {
    override suspend fun collect(collector: FlowCollector<ConcurrentHashMap<String, MarketTick>>) {
        upstream.collect(
            TempTicksMapCollector(
                collector = collector,
                tempTicks = tempTicks
            )
        )
    }
}
