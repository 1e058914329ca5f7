/*
 * Turns realtime subscription actions into maps of calculation information keyed by commodity id
 * and sends them downstream. Each subscription answer, success or failure alike, is counted on a
 * shared counter. The answer that brings the count to the number of commodities triggers one bulk
 * load from the repository. Data updates pass straight through as one-entry maps.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.model.additionalinformation.realtime.RealtimeAction
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.FlowCollector

class TargetSubscriptionMapCollector<T>(
    private val collector: FlowCollector<Map<String, CalculationAdditionalInformation>?>,
    private val subscriptionCount: AtomicInteger,
    private val commodityIds: List<String>,
    private val repository: CommodityCalculationRepository,
    private val processingSteps: List<ProcessingStep>
) : FlowCollector<RealtimeAction> {
    override suspend fun emit(value: RealtimeAction) {
        val result = when (value) {
            is RealtimeAction.SubscribeSuccess, is RealtimeAction.SubscribeFailure -> {
                // Once every commodity has answered its subscription, load the latest data for all of them.
                val currentCount = subscriptionCount.incrementAndGet()
                // With three commodities, answers one and two emit null and the third loads all
                // three; a fourth answer gives 4 and emits null again.
                if (currentCount == commodityIds.size) {
                    repository.getTargetLatestData(
                        commodityIds = commodityIds,
                        processingSteps = processingSteps
                    ).getOrNull()
                } else null
            }
            is RealtimeAction.DataUpdate -> {
                val action = value as RealtimeAction.DataUpdate
                val data = action.information as CalculationAdditionalInformation
                mapOf(data.commodityId to data)
            }
        }
        // Null is emitted too, both for answers before the last one and for a failed load, since
        // getOrNull gives null on failure.
        collector.emit(result)
    }
}
