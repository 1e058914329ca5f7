/*
 * Merges each incoming keyed batch into the shared tempTicks map and emits that whole accumulated
 * map downstream, so every emission carries all entries seen so far and a repeated key keeps the
 * newest value.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.ConcurrentHashMap

/**
 * Merges every incoming batch into [tempTicks] and emits the accumulated map downstream.
 */
class TempTicksCollector<T>(
    private val collector: FlowCollector<ConcurrentHashMap<String, CalculationAdditionalInformation>>,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
): FlowCollector<T> {

    override suspend fun emit(value: T) {
        (value as Map<String, CalculationAdditionalInformation>).run {
            entries.forEach { (k, v) ->
                tempTicks[k] = v
            }
            // The same map instance goes out each time, so later batches change what downstream
            // already received.
            collector.emit(tempTicks)
        }
    }
}
