/*
 * Builds a flow of the accumulated tick cache from a flow of commodity-keyed calculation maps.
 * Each collect call wraps the downstream in a TargetSubscriptionTicksCollector, which writes into
 * the shared tempTicks and emits it after every upstream value.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class TargetSubscriptionTicksFlow(
    private val upstream: Flow<Map<String, CalculationAdditionalInformation>?>,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : Flow<ConcurrentHashMap<String, CalculationAdditionalInformation>> {
    override suspend fun collect(collector: FlowCollector<ConcurrentHashMap<String, CalculationAdditionalInformation>>) {
        val myCollector = TargetSubscriptionTicksCollector<Map<String, CalculationAdditionalInformation>?>(
            downstream = collector,
            tempTicks = tempTicks
        )
        // Entries written by earlier collections remain in tempTicks, because the cache is passed
        // in rather than created here.
        upstream.collect(myCollector)
    }
}
