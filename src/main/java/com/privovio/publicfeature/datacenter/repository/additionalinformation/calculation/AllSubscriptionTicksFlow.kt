/*
 * Adapts a stream of commodity-keyed calculation maps into a stream of the shared tempTicks cache
 * map. Each collect call wraps the downstream collector and the shared tempTicks in a fresh
 * AllSubscriptionTicksCollector, and upstream values pass through it.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AllSubscriptionTicksFlow(
    private val upstream: Flow<Map<String, CalculationAdditionalInformation>?>,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : Flow<ConcurrentHashMap<String, CalculationAdditionalInformation>> {
    override suspend fun collect(collector: FlowCollector<ConcurrentHashMap<String, CalculationAdditionalInformation>>) {
        val myCollector = AllSubscriptionTicksCollector(
            downstream = collector,
            tempTicks = tempTicks
        )
        // Upstream starts only when collect is called, and it runs once for each call.
        upstream.collect(myCollector)
    }

}
