/*
 * Merges each incoming map into a shared concurrent map and emits that growing map, so downstream
 * always sees the latest value for each commodity.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

class TargetTicksCollector<T : CalculationAdditionalInformation>(private val collector: FlowCollector<Map<String, T>>, private val tempTicks: ConcurrentHashMap<String, T>) : FlowCollector<Map<String, CalculationAdditionalInformation>> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Map<String, CalculationAdditionalInformation>) {
        value.entries.forEach { (commodityId, information) ->
            tempTicks[commodityId] = information as T
        }

        // The map emitted is tempTicks itself, not a copy: after {A} then {B}, the second emit
        // holds both A and B, and later merges change maps already emitted.
        collector.emit(tempTicks)
    }
}
