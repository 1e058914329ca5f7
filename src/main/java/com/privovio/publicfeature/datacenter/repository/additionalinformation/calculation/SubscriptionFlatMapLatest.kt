/*
 * Subscribes to realtime data for a list of keys and emits the merged results into a given
 * collector. For each key it opens a realtime-provider subscription on the repository's additional
 * information repository and feeds it through realtimeMapFlow using the shared count, steps and
 * strategy. It then drops null maps and applies the realtime and tick filters against the shared
 * tempTicks map. The per-key flows are merged, so values arrive in whatever order their sources
 * emit them.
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
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.merge

/**
 * The same subscriptionCount and tempTicks instances are handed to every per-key flow, so all keys
 * share that state.
 */
internal class SubscriptionFlatMapLatest(
    private val repository: CommodityCalculationRepository,
    private val subscriptionCount: AtomicInteger,
    private val processingSteps: List<CalculationProcessingSteps>,
    private val strategy: CacheStrategy,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) {

    /**
     * Suspends until the merged flow completes, which means until every per-key flow has finished.
     */
    suspend operator fun invoke(
        collector: FlowCollector<Map<String, Map<String, String>?>>,
        keys: List<String>
    ) {
        // Each per-key flow gets the full keys list as identifiers, while param carries only its
        // own key.
        collector.emitAll(keys.map { key ->
            repository.additionalInformationRepository
                .subscribeInformationKey(
                    informationKey = repository.additionalInformationDefinition.informationKey(),
                    providerType = ProviderType.I_REALTIME_PROVIDER,
                    identifier = CommodityCalculationRepository.KEY_NAME_PATH,
                    param = key
                )
                .realtimeMapFlow(
                    subscriptionCount = subscriptionCount,
                    identifiers = keys,
                    repository = repository,
                    processingSteps = processingSteps,
                    strategy = strategy
                )
                .filterNotNull()
                .filterRealtimeFlow(key = key, tempTicks = tempTicks)
                .filterTicksFlow(tempTicks = tempTicks)
        }.merge())
    }
}
