/*
 * Merges each incoming map of ticks into the shared tempTicks map, keeping per key whichever tick
 * compares greater. After merging, it emits the whole shared map. An incoming tick replaces the
 * stored one only when it compares strictly greater, or when nothing is stored yet for that key.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

/**
 * 收到tick後與儲存的 temp ticks 比較，需是進來的較大，才存入 temp ticks
 */
internal class TempTicksMergeCollector(
    private val collector: FlowCollector<ConcurrentHashMap<String, CalculationAdditionalInformation>>,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : FlowCollector<Map<String, CalculationAdditionalInformation>> {

    /**
     * An empty input map changes nothing but still emits tempTicks.
     */
    override suspend fun emit(value: Map<String, CalculationAdditionalInformation>) {
        for ((commKey, ticksWebSocketResponse) in value) {
            val temp = tempTicks[commKey]
            // compareTo only runs when a tick is already stored. Since it returns a non-null Int,
            // the fallback of 1 applies only when the key is absent, which makes the first tick
            // for a key always stored.
            val compareResult = temp?.let {
                ticksWebSocketResponse.compareTo(it)
            } ?: 1
            // Example: the stored tick compares lower than the incoming one, so compareTo returns
            // a positive value and the entry is replaced. If they compare equal, the result is 0
            // and the stored one is kept.
            if (compareResult > 0) {
                tempTicks[commKey] = ticksWebSocketResponse
            }
        }
        // The map is emitted even when no entry changed, and it is the same shared instance, not a
        // copy.
        collector.emit(tempTicks)
    }

}
