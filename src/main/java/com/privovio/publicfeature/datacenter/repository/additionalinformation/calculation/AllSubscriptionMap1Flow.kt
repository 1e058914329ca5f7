/*
 * Adapts an upstream flow of calculation maps into a flow of the shared tempTicks cache by routing
 * every map through AllSubscriptionMap1Collector.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.ConcurrentHashMap

class AllSubscriptionMap1Flow(
    private val upstream: Flow<Map<String, CalculationAdditionalInformation>>,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>) : Flow<ConcurrentHashMap<String, CalculationAdditionalInformation>> {
    override suspend fun collect(collector: FlowCollector<ConcurrentHashMap<String, CalculationAdditionalInformation>>) {
        // Nothing runs until collect is called, and each collect starts a fresh upstream
        // collection that writes into the same tempTicks instance.
        upstream.collect(
            AllSubscriptionMap1Collector(
            collector = collector,
            tempTicks = tempTicks
        ))
    }

}
