/*
 * On each collect, runs upstream values through a TargetSubscriptionDataMapCollector2 built from
 * the downstream collector, the repository and the shared tick map; both input and output are
 * untyped.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TargetSubscriptionDataMapFlow2(
    private val flow: Flow<Any?>,
    private val repository: CommodityCalculationRepository,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // The same tempTicks instance is passed to every collection, so concurrent collectors
        // share one cache.
        flow.collect(
            TargetSubscriptionDataMapCollector2(
                collector,
                repository,
                tempTicks
            )
        )
    }
}
