/*
 * Converts a stream of tick maps into a stream of RepoMarketTickRes, delegating each value to a
 * ResponseCollector. Every collect call wraps the caller's collector in a new ResponseCollector
 * and subscribes to sourceFlow. The mapping therefore runs once per collector for each upstream
 * emission.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MarketTick
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick.data.RepoMarketTickRes

/**
 * Flow that maps each emitted tick map to a [RepoMarketTickRes].
 *
 * @property sourceFlow The source flow that emits market tick data
 * @property repository Repository used to map ticks to responses
 */
class ResponseFlow(
    private val sourceFlow: Flow<ConcurrentHashMap<String, MarketTick>>,
    private val repository: MarketTickRepositoryImpl
) : Flow<RepoMarketTickRes> {
    override suspend fun collect(collector: FlowCollector<RepoMarketTickRes>) {
        sourceFlow.collect(ResponseCollector(collector, repository))
    }
}
