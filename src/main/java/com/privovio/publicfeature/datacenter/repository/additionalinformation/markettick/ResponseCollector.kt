/*
 * Builds a response from each tick map by mapping every tick through the repository, then passes
 * it on.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MarketTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick.data.RepoMarketTickRes
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that transforms market tick data into a response model.
 *
 * This collector maps domain market tick data to the repository response model
 * and forwards it to the downstream collector.
 *
 * @property collector The downstream collector that receives the mapped response
 * @property repository Repository used to map ticks to responses
 */
class ResponseCollector(
    private val collector: FlowCollector<RepoMarketTickRes>,
    private val repository: MarketTickRepositoryImpl
) : FlowCollector<ConcurrentHashMap<String, MarketTick>> {
    override suspend fun emit(value: ConcurrentHashMap<String, MarketTick>) {
        // mapValues builds a new map with the same keys, so the response is a snapshot taken now
        // and does not change when the shared cache changes later. An empty map yields an empty
        // response.
        val response = RepoMarketTickRes(
            value.mapValues { repository.mapToResponse(it.value) }
        )
        collector.emit(response)
    }
}
