/*
 * Turns a flow of tick maps into a flow of RepoMarketTickRes. Each upstream map becomes one
 * response with the same keys, and each tick is converted by the repository's mapToResponse.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick.data.RepoMarketTickRes
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MarketTick
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 轉換成 RepoMarketTickRes
 */
class ResponseMapFlow constructor(
    private val flow: Flow<ConcurrentHashMap<String, MarketTick>>,
    private val repository: MarketTickRepositoryImpl
) : Flow<RepoMarketTickRes> {
    override suspend fun collect(collector: FlowCollector<RepoMarketTickRes>) {
        flow.collect {
            // mapValues builds a new map, so later writes to the upstream cache do not alter a
            // response already emitted.
            val map = it.mapValues { entry ->
                val marketTick = entry.value
                repository.mapToResponse(marketTick)
            }
            val res = RepoMarketTickRes(
                data = map
            )
            collector.emit(res)
        }
    }
}
