/*
 * Turns market time events into emissions of the shared tick map, letting TempTicksCollector reset
 * one commodity's entry per event. The flow is cold: each collect call subscribes to sourceFlow
 * anew with its own collector. All of these collectors still write into the same tempTicks and use
 * the same repository passed in here.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MarketTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that maps each market time event to the shared tick cache
 * through [TempTicksCollector].
 *
 * @property sourceFlow The source flow that emits market time events
 * @property repository Repository that supplies the empty tick
 * @property tempTicks The shared tick cache
 */
class TempTicksFlow(
    private val sourceFlow: Flow<MarketTimeEvent>,
    private val repository: MarketTickRepositoryImpl,
    private val tempTicks: ConcurrentHashMap<String, MarketTick>
) : Flow<ConcurrentHashMap<String, MarketTick>> {
    override suspend fun collect(collector: FlowCollector<ConcurrentHashMap<String, MarketTick>>) {
        sourceFlow.collect(TempTicksCollector(collector, repository, tempTicks))
    }
}
