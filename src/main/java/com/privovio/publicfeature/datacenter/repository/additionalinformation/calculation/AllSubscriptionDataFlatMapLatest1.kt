/*
 * Subscribes to realtime updates for each commodity id in a list and merges them into one stream
 * of map snapshots. Each id gets its own subscription, keyed by KEY_NAME_PATH and the definition's
 * information key. Each update goes through RealtimeActionLambda1 and is kept only if the result
 * is non-null and belongs to the same id. The kept value is then stored in tempTicks, and a copy
 * of the whole map is emitted.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.domain_additionalinformation.data.ProviderType
import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.domain_additionalinformation.extension.informationKey
import com.privovio.publicfeature.datacenter.extension.subscribeInformationKey
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge

/**
 * Subscribe [CommodityCalculationRepository.additionalInformationDefinition] and merge every receiving
 * [CalculationAdditionalInformation].
 */
internal class AllSubscriptionDataFlatMapLatest1(
    private val repository: CommodityCalculationRepository<*>,
    private val subscriptionCount: AtomicInteger,
    private val processingSteps: List<Any?>,
    private val strategy: CacheStrategy,
    private val tempTicks:
    ConcurrentHashMap<String, CalculationAdditionalInformation>
) {
    /**
     * Suspends until all merged subscriptions complete or the collecting coroutine is cancelled.
     * An empty list gives a merged flow that completes at once without emitting.
     */
    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        list: List<String>
    ) {
        // Building these flows starts no subscription. They begin only when emitAll collects the
        // merged flow, and merge then collects all of them concurrently.
        val flow = list.map { commodityId ->
            repository.additionalInformationRepository.subscribeInformationKey(
                informationKey = repository
                    .additionalInformationDefinition
                    .informationKey(),
                providerType = ProviderType.I_REALTIME_PROVIDER,
                keyName = CommodityCalculationRepository.KEY_NAME_PATH,
                keyValue = commodityId
            ).map { data ->
                RealtimeActionLambda1(
                    data,
                    subscriptionCount,
                    list,
                    repository,
                    processingSteps,
                    strategy
                )
            }
                .filterNotNull()
                .filter { it.value.commodityId == commodityId }
                .map {
                    // A later update for an id overwrites the earlier one and leaves other ids
                    // untouched, so the map keeps the last stored value per id.
                    tempTicks[commodityId] = it.value
                    // toMap makes a copy, so each emitted snapshot stays fixed while later updates
                    // keep changing tempTicks.
                    tempTicks.toMap()
                }
        }.merge()
        collector.emitAll(flow)
    }
}
