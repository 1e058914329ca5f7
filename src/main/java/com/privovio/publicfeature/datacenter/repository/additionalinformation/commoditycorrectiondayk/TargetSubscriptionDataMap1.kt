/*
 * Wraps a flow of RealtimeAction values so that each collection runs them through
 * TargetSubscriptionDataMap1Collector, which turns every action into a map keyed by commodity id,
 * or null. The AtomicInteger is passed in rather than created here, so every collect call shares
 * one subscribe-result count with the caller. Nothing reaches the upstream flow until collect is
 * called.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.commoditycorrectiondayk

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.correctiondayk.CorrectionDayKAdditionalInformation
import com.privovio.publicfeature.datacenter.model.additionalinformation.realtime.RealtimeAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.atomic.AtomicInteger

/**
 * 將成功or失敗結果轉成Map
 */
internal class TargetSubscriptionDataMap1(
    private val flow: Flow<RealtimeAction>,
    private val subscriptionCount: AtomicInteger,
    private val commodityIds: List<String>,
    private val repository: CommodityCorrectionDayKRepository<*>,
    private val processingSteps: List<String>
) : Flow<Map<String, CorrectionDayKAdditionalInformation>?> {
    override suspend fun collect(collector: FlowCollector<Map<String, CorrectionDayKAdditionalInformation>?>) {
        // Each collect builds a new collector over the same counter, id list, repository and
        // steps, and suspends until the upstream flow finishes.
        flow.collect(
            TargetSubscriptionDataMap1Collector(
                collector = collector,
                subscriptionCount = subscriptionCount,
                commodityIds = commodityIds,
                repository = repository,
                processingSteps = processingSteps
            )
        )
    }
}
