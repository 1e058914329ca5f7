/*
 * Merges each incoming map of values by commodity id into tempTicks, keeping whichever value
 * compares greater for each id, and then emits tempTicks.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

/**
 * Gather [CalculationAdditionalInformation] in proper order.
 */
internal class AllSubscriptionDataMap1Collector<T>(
    private val collector: FlowCollector<ConcurrentHashMap<String, CalculationAdditionalInformation>>,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        @Suppress("UNCHECKED_CAST")
        val calculationAdditionalInformationMap = value as Map<String, CalculationAdditionalInformation>
        calculationAdditionalInformationMap.forEach { (commodityId, calculationAdditionalInformation) ->
            val oldData = tempTicks[commodityId]
            // An id not yet in tempTicks is always stored. Otherwise the new value replaces the
            // old only if it compares strictly greater, so an equal value keeps the old one.
            // Example: tempTicks holds A→y and the map brings A→x; if x > y is false, y stays.
            val needUpdate: Boolean = oldData?.let { oldValue ->
                calculationAdditionalInformation > oldValue
            } ?: true
            if (needUpdate) {
                tempTicks[commodityId] = calculationAdditionalInformation
            }
        }
        // This emits the shared tempTicks instance itself, not a copy, and it does so even when no
        // entry changed.
        collector.emit(tempTicks)
    }
}
