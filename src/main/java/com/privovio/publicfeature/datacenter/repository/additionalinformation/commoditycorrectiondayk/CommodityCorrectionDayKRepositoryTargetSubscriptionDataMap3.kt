/*
 * Turns each per-commodity map from the upstream flow into a RepoCorrectionDayKRes by way of the
 * repository. The flow is cold: nothing runs until collect is called.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.CorrectionDayKAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk.data.RepoCorrectionDayKRes
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Convert from [ConcurrentHashMap] to [RepoCorrectionDayKRes]
 *
 * @property repository [CommodityCorrectionDayKRepository]
 * @property flow [Flow] of [ConcurrentHashMap] of [CorrectionDayKAdditionalInformation]
 */
internal class CommodityCorrectionDayKRepositoryTargetSubscriptionDataMap3(
    private val flow: Flow<ConcurrentHashMap<String, CorrectionDayKAdditionalInformation>>,
    private val repository: CommodityCorrectionDayKRepository
) : Flow<RepoCorrectionDayKRes> {
    /**
     * Each call subscribes to the upstream flow anew, with its own new Map3Collector, so two
     * collectors each see their own run of maps.
     */
    override suspend fun collect(collector: FlowCollector<RepoCorrectionDayKRes>) {
        // Suspends until the upstream flow completes, and any exception from upstream or from the
        // mapping reaches the caller.
        return flow.collect(CommodityCorrectionDayKRepositoryTargetSubscriptionDataMap3Collector(collector, repository))
    }
}
