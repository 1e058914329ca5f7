/*
 * Filters a whole-market tick flow down to one commodity. Nothing runs until collect is called. At
 * that point, it wraps the caller's collector in a TargetQuoteFlowCollector, together with the
 * commodity ID and the shared count, ID list, repository and step list, and then feeds every
 * upstream map into it.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MarketTick
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow to help collect target or wanted data.
 *
 * @param flow dispatcher that emit data which is from whole market flow.
 * @param commodityId the data you want.
 */
class TargetSubscriptionFlow(
    private val flow: Flow<Map<String, MarketTick>>,
    private val commodityId: String,
    private val subscriptionCount: AtomicInteger,
    private val commodityIds: List<*>,
    private val repository: MarketTickRepositoryImpl,
    private val processingSteps: List<*>
) : Flow<Map<String, MarketTick>> {
    /**
     * This override function will get data from [TargetQuoteFlowCollector] that let caller know.
     * @param collector caller
     */
    override suspend fun collect(collector: FlowCollector<Map<String, MarketTick>>) {
        // A new wrapper is built on each collect call, but every wrapper shares the same
        // subscriptionCount and list instances.
        val targetQuoteFlowCollector =
            TargetQuoteFlowCollector(
                collector,
                commodityId,
                subscriptionCount,
                commodityIds,
                repository,
                processingSteps
            )
        // Suspends until the upstream completes or fails, and upstream exceptions and cancellation
        // reach the caller.
        flow.collect(targetQuoteFlowCollector)
    }
}
