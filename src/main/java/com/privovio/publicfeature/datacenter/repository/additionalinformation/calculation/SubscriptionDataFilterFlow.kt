/*
 * Cold flow that, on each collect, passes every upstream value to a
 * SubscriptionDataFilterCollector built from the downstream collector, this flow's commodity id
 * and the tempTicks map.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("UNCHECKED_CAST")
class SubscriptionDataFilterFlow<T>(
    private val upstream: Flow<Any?>,
    private val commodityId: String,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : Flow<Map<String, CalculationAdditionalInformation>> {

    /**
     * tempTicks is the instance given to the constructor, so every collection of this flow works
     * on the same map.
     */
    override suspend fun collect(collector: FlowCollector<Map<String, CalculationAdditionalInformation>>) {
        upstream.collect(SubscriptionDataFilterCollector(collector, commodityId, tempTicks))
    }
}
