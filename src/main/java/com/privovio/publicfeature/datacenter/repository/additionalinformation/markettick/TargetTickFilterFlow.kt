/*
 * Wraps an upstream of optional tick maps so that each collection routes the values through a
 * TargetTickFilterCollector. It passes along the downstream collector, commodityId and the shared
 * tempTicks map, and emits whatever that collector forwards.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MarketTick
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.ConcurrentHashMap

class TargetTickFilterFlow(
    private val upstream: Flow<Map<String, MarketTick>?>,
    private val commodityId: String,
    private val tempTicks: ConcurrentHashMap<String, MarketTick>
) : Flow<Map<String, MarketTick>?> {
    override suspend fun collect(collector: FlowCollector<Map<String, MarketTick>?>) {
        upstream.collect(
            TargetTickFilterCollector(
                collector = collector,
                commodityId = commodityId,
                tempTicks = tempTicks
            )
        )
    }
}
