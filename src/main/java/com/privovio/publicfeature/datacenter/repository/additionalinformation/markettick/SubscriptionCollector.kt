/*
 * Turns realtime actions for one commodity into optional tick maps, with a counter shared among
 * collectors deciding when to load a full snapshot. Data updates pass through immediately.
 * Subscribe results of either kind only advance the counter. Only the result that brings the
 * counter to the number of tracked commodities triggers the fetch.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MarketTick
import com.privovio.publicfeature.datacenter.model.additionalinformation.realtime.RealtimeAction
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow collector that processes real-time actions and emits market tick data.
 *
 * Data updates are emitted as a single-entry map. Subscription results are counted;
 * once every commodity has answered, the latest data is fetched and emitted,
 * otherwise null is emitted.
 *
 * @property collector The downstream collector for market tick data
 * @property commodityId Target commodity ID
 * @property subscriptionCount Counter of subscription results, successful or failed
 * @property commodityIds List of commodity IDs being tracked
 * @property repository Repository used to fetch the latest data
 * @property processingSteps Processing steps passed to the latest-data request
 */
class SubscriptionCollector(
    private val collector: FlowCollector<Map<String, MarketTick>?>,
    private val commodityId: String,
    private val subscriptionCount: AtomicInteger,
    private val commodityIds: List<String>,
    private val repository: MarketTickRepositoryImpl,
    private val processingSteps: List<ProcessingStep>
) : FlowCollector<RealtimeAction> {
    override suspend fun emit(value: RealtimeAction) {
        when (value) {
            is RealtimeAction.DataUpdate -> {
                val commodity = value.information as MarketTick
                // The map is keyed by this collector's commodityId rather than anything read from
                // the tick, giving a single-entry map.
                val result = mapOf(commodityId to commodity)
                collector.emit(result)
            }
            is RealtimeAction.SubscribeSuccess -> {
                // Only fetch data after all subscriptions have answered
                val result = if (subscriptionCount.incrementAndGet() == commodityIds.size) {
                    // getOrNull turns a failed fetch into null, so downstream cannot tell a
                    // failure from a result that is still waiting on other subscriptions.
                    repository.getTargetLatestData(commodityIds, processingSteps).getOrNull()
                } else {
                    null
                }
                collector.emit(result)
            }
            is RealtimeAction.SubscribeFailure -> {
                // Failures count toward the total as well
                val result = if (subscriptionCount.incrementAndGet() == commodityIds.size) {
                    repository.getTargetLatestData(commodityIds, processingSteps).getOrNull()
                } else {
                    null
                }
                collector.emit(result)
            }
        }
    }

}
