/*
 * Wraps an upstream flow of calculation maps so that each collect runs it through a new
 * TargetSubscriptionDataFilterCollector for one commodity, sharing the caller's tick cache.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TargetSubscriptionDataFilterFlow(
    private val flow: Flow<Map<String, CalculationAdditionalInformation>?>,
    private val commodityId: String,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : Flow<Map<String, CalculationAdditionalInformation>?> {
    override suspend fun collect(collector: FlowCollector<Map<String, CalculationAdditionalInformation>?>) {
        // Upstream is collected once for each call to collect, so the filter compares against
        // whatever is in the cache at each emission, not a snapshot.
        flow.collect(
            TargetSubscriptionDataFilterCollector(
                collector,
                commodityId,
                tempTicks
            )
        )
    }
}
