/*
 * Wraps an untyped source flow and turns it into a stream of commodity-keyed calculation maps.
 * Each collection wraps the downstream collector in a
 * CommodityCalculationRepositoryAllSubscriptionSourceCollector, together with the subscription
 * counter, commodity ids, repository, processing steps and cache strategy. The source flow is
 * collected anew each time this flow is collected.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CommodityCalculationRepositoryAllSubscriptionMapFlow(
    private val flow: Flow<Any>,
    private val subscriptionCount: AtomicInteger,
    private val commodityIds: List<String>,
    private val repository: CommodityCalculationRepository,
    private val processingSteps: List<String>,
    private val strategy: CacheStrategy
) : Flow<Map<String, CalculationAdditionalInformation>> {
    /**
     * A fresh source collector is built on every collection, but every one of them gets the same
     * AtomicInteger and repository instances from this object.
     */
    override suspend fun collect(collector: FlowCollector<Map<String, CalculationAdditionalInformation>>) {
        // This suspends until the source flow completes or the collection is cancelled.
        flow.collect(
            CommodityCalculationRepositoryAllSubscriptionSourceCollector(
                collector,
                subscriptionCount,
                commodityIds,
                repository,
                processingSteps,
                strategy
            )
        )
    }
}
