/*
 * Turns realtime actions for one commodity into optional tick maps for a downstream collector.
 * Data updates pass through as a one-entry map keyed by commodityId. Subscription answers, success
 * or failure alike, bump a counter that other collectors can share. Only the answer that brings
 * the count to the list size loads the latest data, and every other answer emits null.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MarketTick
import com.privovio.publicfeature.datacenter.model.additionalinformation.realtime.RealtimeAction
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.atomic.AtomicInteger

class TargetSubscriptionMapCollector(
    private val collector: FlowCollector<Map<String, MarketTick>?>,
    private val commodityId: String,
    private val subscriptionCount: AtomicInteger,
    private val commodityIds: List<String>,
    private val repository: MarketTickRepositoryImpl,
    private val processingSteps: List<ProcessingStep>,
) : FlowCollector<RealtimeAction> {
    override suspend fun emit(value: RealtimeAction) {
        val result: Map<String, MarketTick>? = when (value) {
            is RealtimeAction.DataUpdate<*> -> {
                // A ClassCastException is thrown here if an update carries anything other than a
                // MarketTick.
                val data = value.information as MarketTick
                mapOf(commodityId to data)
            }
            is RealtimeAction.SubscribeFailure, is RealtimeAction.SubscribeSuccess -> {
                // Once every commodity has answered its subscription, load the latest data for all of them
                val latestCount = subscriptionCount.incrementAndGet()
                // The exact equality lets the load run once per counter. For example, with three
                // ids, answers one, two and four each see a count other than 3 and emit null.
                if (latestCount == commodityIds.size) {
                    repository.getTargetLatestData(commodityIds, processingSteps).getOrNull()
                }
                else {
                    null
                }
            }
        }
        collector.emit(result)
    }
}
