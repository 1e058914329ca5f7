/*
 * Merges each incoming map into a shared concurrent cache and forwards the whole accumulated cache
 * downstream. The result is a running snapshot of every entry seen so far, not just the latest
 * batch.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

class CommodityCalculationRepositoryAllSubscriptionMapCollector(
    private val collector: FlowCollector<Map<String, CalculationAdditionalInformation>>,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : FlowCollector<Map<String, CalculationAdditionalInformation>> {
    override suspend fun emit(value: Map<String, CalculationAdditionalInformation>) {
        // Merge the incoming values into the shared cache, then emit the whole cache
        value.forEach { (key, value) ->
            tempTicks[key] = value
        }
        // This passes the shared map itself, so a receiver that keeps the reference sees later
        // merges.
        collector.emit(tempTicks)
    }
}
