/*
 * Merges each incoming map into the shared tempTicks map, where a later entry replaces an earlier
 * one for the same id. It then emits that same map instance, so downstream sees the accumulated
 * state. For example, {A:a1}, then {B:b1}, then {A:a2} ends by emitting {A:a2, B:b1}.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

class TempTicksMapCollector<T>(
    private val collector: FlowCollector<ConcurrentHashMap<String, CalculationAdditionalInformation>>,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        (value as Map<String, CalculationAdditionalInformation>).forEach { (id, calc) ->
            tempTicks.put(id, calc)
        }
        collector.emit(tempTicks)
    }
}
