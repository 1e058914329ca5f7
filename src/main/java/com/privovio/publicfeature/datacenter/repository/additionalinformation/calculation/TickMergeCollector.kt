/*
 * Merges each incoming map of ticks into the shared tempTicks map, keeping for each commKey the
 * greatest value by its comparison, then emits the shared map downstream.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

/**
 * Accumulate ticks by merging incoming ticks.
 *
 * @param collector Original collector.
 * @param tempTicks Temp additional information.
 */
class TickMergeCollector(
    private val collector: FlowCollector<ConcurrentHashMap<String, CalculationAdditionalInformation>>,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : FlowCollector<Map<String, CalculationAdditionalInformation>> {

    override suspend fun emit(value: Map<String, CalculationAdditionalInformation>) {
        value.forEach { (commKey, additionalInfo) ->
            val tempAdditionalInfo = tempTicks[commKey]
            val isNewThanTemp = tempAdditionalInfo?.let {
                // Replacement needs strictly greater: with stored 5 and incoming 3 or 5 the stored
                // tick stays, and an absent key takes the incoming tick.
                additionalInfo > it
            } ?: true
            if (isNewThanTemp) {
                tempTicks[commKey] = additionalInfo
            }
        }
        // The shared map itself is emitted after every input, even an empty one.
        collector.emit(tempTicks)
    }
}
