/*
 * Turns an upstream flow of realtime actions into a flow of commodity information maps by giving
 * each collect call a new TargetSubscriptionMapCollector around the downstream collector.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.model.additionalinformation.realtime.RealtimeAction
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TargetSubscriptionMapFlow(
    private val flow: Flow<RealtimeAction>,
    private val subscriptionCount: AtomicInteger,
    private val commodityIds: List<String>,
    private val repository: CommodityCalculationRepository,
    private val processingSteps: List<ProcessingStep>
) : Flow<Map<String, CalculationAdditionalInformation>?> {
    /**
     * The counter is passed in and not created here, so it is not reset between collections; a
     * second collect counts on from where the first stopped and may never hit the commodity count.
     */
    override suspend fun collect(collector: FlowCollector<Map<String, CalculationAdditionalInformation>?>) {
        flow.collect(
            TargetSubscriptionMapCollector<CalculationAdditionalInformation>(
                collector = collector,
                subscriptionCount = subscriptionCount,
                commodityIds = commodityIds,
                repository = repository,
                processingSteps = processingSteps
            )
        )
    }
}
