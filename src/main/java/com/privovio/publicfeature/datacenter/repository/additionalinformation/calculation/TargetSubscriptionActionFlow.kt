/*
 * Connects a flow of RealtimeAction values to a TargetSubscriptionActionCollector and exposes the
 * result as a flow of optional calculation maps, one per action. The counter, commodity list,
 * repository and processing steps go to the collector as given, so every collect call shares the
 * same subscriptionCount.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.model.additionalinformation.realtime.RealtimeAction
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TargetSubscriptionActionFlow(
    private val upstream: Flow<RealtimeAction>,
    private val subscriptionCount: AtomicInteger,
    private val commodityIds: List<String>,
    private val repository: CommodityCalculationRepository,
    private val processingSteps: List<ProcessingStep<CalculationAdditionalInformation, CalculationAdditionalInformation>>
) : Flow<Map<String, CalculationAdditionalInformation>?> {
    override suspend fun collect(collector: FlowCollector<Map<String, CalculationAdditionalInformation>?>) {
        val myCollector = TargetSubscriptionActionCollector<RealtimeAction>(
            downstream = collector,
            subscriptionCount = subscriptionCount,
            commodityIds = commodityIds,
            repository = repository,
            processingSteps = processingSteps
        )
        // Each action is mapped and emitted before the next one is taken.
        upstream.collect(myCollector)
    }

}
