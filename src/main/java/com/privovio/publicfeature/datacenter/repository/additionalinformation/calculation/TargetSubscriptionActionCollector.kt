/*
 * Turns realtime subscription actions into optional maps of calculation data. Each data update
 * becomes a one-entry map. Subscribe answers are counted, and once every requested commodity has
 * answered, they trigger a fetch of the latest data for all of them. The counter is an
 * AtomicInteger passed in from outside, so its count is shared by every collector that holds it.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.model.additionalinformation.realtime.RealtimeAction
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.FlowCollector

internal class TargetSubscriptionActionCollector<T>(
    private val downstream: FlowCollector<Map<String, CalculationAdditionalInformation>?>,
    private val subscriptionCount: AtomicInteger,
    private val commodityIds: List<String>,
    private val repository: CommodityCalculationRepository,
    private val processingSteps: List<ProcessingStep<CalculationAdditionalInformation, CalculationAdditionalInformation>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val action = value as RealtimeAction
        // The when has no else branch, so these three action types are all it handles.
        val feedback = when (action) {
            is RealtimeAction.DataUpdate -> {
                val information = action.information as CalculationAdditionalInformation
                mapOf(information.commodityId to information)
            }
            is RealtimeAction.SubscribeFailure, is RealtimeAction.SubscribeSuccess -> {
                //All subscriptions answered
                val count = subscriptionCount.incrementAndGet()
                // With three commodityIds, the third answer makes count 3 and triggers the fetch.
                // The first two answers, and any later ones, give null.
                val needEndSubscribeEvent = (count == commodityIds.size)
                if (needEndSubscribeEvent) {
                    repository.getTargetLatestData(
                        identities = commodityIds,
                        processingSteps = processingSteps
                    ).getOrNull()
                } else {
                    null
                }
            }
        }
        // A null result is emitted as well, so downstream receives one value per action.
        downstream.emit(feedback)
    }
}
