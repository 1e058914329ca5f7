/*
 * Merges each incoming tick map into the shared tempTicks cache, keeping for each stock only ticks
 * newer than the cached one. It then emits the whole cache, not just the incoming batch.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MarketTick
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 真實更新 ticks
 */
class TickMapFlow constructor(
    private val flow: Flow<Map<String, MarketTick>>,
    private val tempTicks: ConcurrentHashMap<String, MarketTick>
) : Flow<ConcurrentHashMap<String, MarketTick>> {
    override suspend fun collect(collector: FlowCollector<ConcurrentHashMap<String, MarketTick>>) {
        flow.collect {
            for ((stockId, newTick) in it) {
                val oldTick = tempTicks.get(stockId)
                // The first tick for a stock is always stored. An equal or older tick is skipped
                // and the cached one stays.
                val isUpdateData = oldTick == null || newTick > oldTick
                if (!isUpdateData) {
                    continue
                }
                tempTicks[stockId] = newTick
            }
            // The same map instance is emitted every time, so collectors can see later writes to
            // it.
            collector.emit(tempTicks)
        }
    }
}
