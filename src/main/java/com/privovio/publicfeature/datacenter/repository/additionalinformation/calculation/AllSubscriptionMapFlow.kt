/*
 * Turns the realtime actions of one subscription into nullable snapshot maps by collecting the
 * upstream with a mapping collector. It only forwards its constructor arguments. The shared
 * counter, id list, repository, processing steps and cache strategy are all used by that
 * collector.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.model.additionalinformation.realtime.RealtimeAction
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits null when an action has nothing to publish, so callers must filter nulls before the later
 * steps.
 */
internal class AllSubscriptionMapFlow<T : CalculationAdditionalInformation>(
    private val upstream: Flow<RealtimeAction>,
    private val subscriptionCount: AtomicInteger,
    private val commodityIds: List<String>,
    private val repository: CommodityCalculationRepository<T>,
    private val processingSteps: List<CalculationAdditionalInformationProcessingStep>,
    private val strategy: CacheStrategy
) : Flow<Map<String, CalculationAdditionalInformation>?> {

    /**
     * The upstream subscription starts on each collect, and repeated collects all increment the
     * same subscriptionCount instance.
     */
    override suspend fun collect(collector: FlowCollector<Map<String, CalculationAdditionalInformation>?>) {
        upstream.collect(
            AllSubscriptionMapCollector(
                collector = collector,
                subscriptionCount = subscriptionCount,
                commodityIds = commodityIds,
                repository = repository,
                processingSteps = processingSteps,
                strategy = strategy
            )
        )
    }
}
