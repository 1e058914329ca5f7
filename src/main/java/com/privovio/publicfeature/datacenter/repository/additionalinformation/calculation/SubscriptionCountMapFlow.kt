/*
 * Cold flow that, on each collect, wraps the downstream collector in a
 * SubscriptionCountMapCollector, so upstream realtime actions arrive as commodity-keyed maps or
 * null.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionCountMapFlow<T>(
    private val upstream: Flow<Any?>,
    private val subscriptionCount: AtomicInteger,
    private val commodityIds: List<String>,
    private val repository: CommodityCalculationRepository<T>,
    private val processingSteps: List<Any?>,
    private val strategy: CacheStrategy
) : Flow<Map<String, CalculationAdditionalInformation>?> {

    /**
     * Each collection gets a new collector but the same AtomicInteger. A repeat collection
     * therefore keeps counting from the earlier total and may never reach the id count.
     */
    override suspend fun collect(collector: FlowCollector<Map<String, CalculationAdditionalInformation>?>) {
        upstream.collect(SubscriptionCountMapCollector(
            collector, subscriptionCount, commodityIds, repository, processingSteps, strategy
        ))
    }
}
