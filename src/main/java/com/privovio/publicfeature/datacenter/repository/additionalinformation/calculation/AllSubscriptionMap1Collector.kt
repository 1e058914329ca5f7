/*
 * Merges each incoming map of calculation data into the shared tempTicks cache and then emits that
 * cache downstream. An entry is stored when the commodity has no cached value or when the incoming
 * value compares greater. One emission follows every upstream map.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.ConcurrentHashMap

class AllSubscriptionMap1Collector(
    private val collector: FlowCollector<ConcurrentHashMap<String, CalculationAdditionalInformation>>,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : FlowCollector<Map<String, CalculationAdditionalInformation>> {
    override suspend fun emit(value: Map<String, CalculationAdditionalInformation>) {
            // Keep each commodity's entry only when the incoming data is newer than the cached one
            value.forEach { newData ->
                val commodityId = newData.key
                val remoteData = newData.value
                val localData = tempTicks[commodityId]
                // The > comparison uses the compareTo of CalculationAdditionalInformation, so an
                // equal incoming value leaves the cached entry in place.
                if (localData == null || (remoteData > localData)) {
                    tempTicks[commodityId] = remoteData
                }
            }

            // The same mutable map instance is emitted every time, even when nothing changed or
            // the input was empty, so later writes are visible to anyone holding it.
            collector.emit(tempTicks)

    }
}
