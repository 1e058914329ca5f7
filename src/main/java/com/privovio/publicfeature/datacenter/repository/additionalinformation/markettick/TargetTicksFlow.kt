/*
 * Adapts a stream of market time events into a stream of the shared tick map by handing each
 * collection to a TargetTicksCollector. Nothing runs until collect is called. Every collect builds
 * a new collector around the same tempTicks map, so all collectors share one cache.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MarketTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that maps each value of the source flow to the shared tick cache
 * through [TargetTicksCollector].
 *
 * @property sourceFlow The source flow
 * @property tempTicks The shared tick cache
 */
class TargetTicksFlow(
    private val sourceFlow: Flow<MarketTimeEvent>,
    private val tempTicks: ConcurrentHashMap<String, MarketTick>
) : Flow<ConcurrentHashMap<String, MarketTick>> {
    override suspend fun collect(collector: FlowCollector<ConcurrentHashMap<String, MarketTick>>) {
        sourceFlow.collect(TargetTicksCollector(collector, tempTicks))
    }
}
