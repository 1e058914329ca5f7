/*
 * Builds a cold flow of optional tick maps from an upstream of realtime actions. Nothing runs
 * until it is collected. Each collection wraps the given collector in a new
 * TargetSubscriptionMapCollector and emits one value per upstream action.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MarketTick
import com.privovio.publicfeature.datacenter.model.additionalinformation.realtime.RealtimeAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.atomic.AtomicInteger

class TargetSubscriptionMapFlow(
    private val upstream :Flow<RealtimeAction>,
    private val commodityId: String,
    private val subscriptionCount: AtomicInteger,
    private val commodityIds: List<String>,
    private val repository: MarketTickRepositoryImpl,
    private val processingSteps: List<ProcessingStep>
): Flow<Map<String, MarketTick>?> {
    override suspend fun collect(collector: FlowCollector<Map<String, MarketTick>?>) {
        // The same AtomicInteger reference is handed on for each collection. Every flow built with
        // that instance therefore advances one shared count.
        upstream.collect(
            TargetSubscriptionMapCollector(
                collector = collector,
                commodityId = commodityId,
                subscriptionCount = subscriptionCount,
                commodityIds = commodityIds,
                repository = repository,
                processingSteps = processingSteps
            )
        )
    }
}
