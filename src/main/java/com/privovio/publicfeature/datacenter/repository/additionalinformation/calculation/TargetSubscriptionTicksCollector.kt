/*
 * Merges each incoming map into the shared tempTicks cache and then emits that cache.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

internal class TargetSubscriptionTicksCollector<T>(
    private val downstream: FlowCollector<ConcurrentHashMap<String, CalculationAdditionalInformation>>,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val update = value as Map<String, CalculationAdditionalInformation>? ?: return
        for ((commodityId, information) in update.entries) {
            // A later value overwrites an earlier one for the same commodity, and entries missing
            // from the update stay as they were.
            tempTicks[commodityId] = information
        }
        // The same map instance is emitted every time, so receivers see any later writes to it.
        downstream.emit(tempTicks)
    }
}
