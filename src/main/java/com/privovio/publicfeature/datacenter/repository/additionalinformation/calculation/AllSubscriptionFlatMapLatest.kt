/*
 * Builds one realtime pipeline per commodity id and merges them into one stream of snapshot maps,
 * which is emitted to the given collector. Each branch subscribes to the definition's information
 * key through the realtime provider. It then turns subscription actions into maps, drops nulls,
 * discards values that are not newer, and folds the rest into tempTicks. All branches share
 * subscriptionCount and tempTicks. The counter decides when the full latest data is fetched, and
 * every emission carries the whole cached map.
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
 * 當有訂閱資訊時，被呼叫
 */
internal class AllSubscriptionFlatMapLatest<T : CalculationAdditionalInformation>(
    private val repository: CommodityCalculationRepository<T>,
    private val subscriptionCount: AtomicInteger,
    private val processingSteps: List<CalculationAdditionalInformationProcessingStep>,
    private val strategy: CacheStrategy,
    private val tempTicks: ConcurrentHashMap<String, T>
) {

    /**
     * This suspends until all merged branches finish, because emitAll collects the merged flow in
     * this coroutine. Here `it` is the list of commodity ids. The same list goes to every map
     * flow, so each branch knows how many subscription replies to expect.
     */
    suspend fun invoke(
        collector: FlowCollector<Map<String, CalculationAdditionalInformation>>,
        it: List<String>
    ) {
        // merge collects the branches concurrently, so emissions from different ids interleave in
        // arrival order. Within one branch, the filter runs before the cache step.
        collector.emitAll(
            it.map { id ->
                repository.additionalInformationRepository
                    .subscribeInformationKey(
                        repository.additionalInformationDefinition.informationKey(),
                        ProviderType.I_REALTIME_PROVIDER,
                        CommodityCalculationRepository.KEY_NAME_PATH,
                        id
                    )
                    .let { flow ->
                        AllSubscriptionMapFlow(
                            upstream = flow,
                            subscriptionCount = subscriptionCount,
                            commodityIds = it,
                            repository = repository,
                            processingSteps = processingSteps,
                            strategy = strategy
                        )
                    }
                    .filterNotNull()
                    .let { mapFlow ->
                        AllSubscriptionFilterFlow(
                            upstream = mapFlow,
                            commodityId = id,
                            tempTicks = tempTicks
                        )
                    }
                    .let { filterFlow ->
                        AllSubscriptionTempMapFlow(
                            upstream = filterFlow,
                            tempTicks = tempTicks
                        )
                    }
            }
                .merge()
        )
    }
}
