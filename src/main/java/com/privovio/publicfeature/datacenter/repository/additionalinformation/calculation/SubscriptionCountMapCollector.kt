/*
 * Maps realtime actions to commodity-keyed calculation maps for a downstream collector. Data
 * updates become one-entry maps. Subscribe success and failure each bump a counter passed in by
 * the caller, and only the response that brings it to exactly the commodity id count loads all the
 * latest data from the repository.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.domain_additionalinformation.data.storage.CacheStrategy
import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.model.additionalinformation.realtime.RealtimeAction
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionCountMapCollector<T>(
    private val collector: FlowCollector<Map<String, CalculationAdditionalInformation>?>,
    private val subscriptionCount: AtomicInteger,
    private val commodityIds: List<String>,
    private val repository: CommodityCalculationRepository<T>,
    private val processingSteps: List<Any?>,
    private val strategy: CacheStrategy
) : FlowCollector<Any?> {

    /**
     * Values that are not a RealtimeAction throw ClassCastException here. Every branch emits, so
     * subscription responses before the last one reach downstream as null.
     */
    override suspend fun emit(value: Any?) {
        collector.emit(
            when (val action = value as RealtimeAction) {
                is RealtimeAction.DataUpdate<*> -> {
                    val information = action.information as CalculationAdditionalInformation
                    mapOf(information.commodityId to information)
                }
                is RealtimeAction.SubscribeFailure -> {
                    // Once every commodity has answered its subscription, load the latest data
                    if (subscriptionCount.incrementAndGet() == commodityIds.size) {
                        repository.getAllLatestData(processingSteps, strategy).getOrNull()
                    } else {
                        null
                    }
                }
                is RealtimeAction.SubscribeSuccess -> {
                    // With three ids, the third response of either kind returns 3 and loads. A
                    // fourth would return 4 and emit null, and an empty id list never loads.
                    // getOrNull turns a failed load into null.
                    if (subscriptionCount.incrementAndGet() == commodityIds.size) {
                        repository.getAllLatestData(processingSteps, strategy).getOrNull()
                    } else {
                        null
                    }
                }
            }
        )
    }
}
