/*
 * Turns realtime subscription actions into calculation maps: success and failure acknowledgements
 * are counted until every commodity has answered, then one full fetch is made, while data updates
 * pass on as single-entry maps.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.model.additionalinformation.realtime.RealtimeAction
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.FlowCollector

class TargetSubscriptionDataMapCollector1(
    private val collector: FlowCollector<Map<String, CalculationAdditionalInformation>?>,
    private val subscriptionCount: AtomicInteger,
    private val commodityIds: List<String>,
    private val repository: CommodityCalculationRepository,
    private val processingSteps: List<CalculationProcessingType>
) : FlowCollector<RealtimeAction> {
    override suspend fun emit(value: RealtimeAction) {
        val calculation = when (value) {
            is RealtimeAction.SubscribeFailure,
            is RealtimeAction.SubscribeSuccess -> {
                // Fetch the latest data once every commodity has answered its subscription
                val count = subscriptionCount.incrementAndGet()
                // The counter is shared and not reset here; with three commodities, the first two
                // acknowledgements emit null, the third fetches, and a fourth emits null again.
                if (count == commodityIds.size) {
                    // A failed fetch becomes null through getOrNull instead of throwing.
                    repository.getTargetLatestData(
                        commodityIds,
                        processingSteps
                    ).getOrNull()
                } else null
            }
            is RealtimeAction.DataUpdate -> {
                // Any other information type makes this cast throw.
                val information =
                    value.information as CalculationAdditionalInformation
                mapOf(information.commodityId to information)
            }
        }
        // Null is emitted as well, so downstream receives one item for every action.
        collector.emit(calculation)
    }

}
