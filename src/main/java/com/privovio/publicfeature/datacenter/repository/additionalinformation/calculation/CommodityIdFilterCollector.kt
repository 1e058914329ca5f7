/*
 * Gates a stream of calculation maps on a single commodity. The whole map is forwarded unchanged
 * only when its entry for commodityId is missing from tempTicks or compares greater than the
 * cached value.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.ConcurrentHashMap

class CommodityIdFilterCollector(
    private val collector: FlowCollector<Map<String, CalculationAdditionalInformation>>,
    private val commodityId: String,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : FlowCollector<Map<String, CalculationAdditionalInformation>> {
    override suspend fun emit(value: Map<String, CalculationAdditionalInformation>) {
        // Pass on only when the commodity has new or newer data than the cached one
        val newData = value[commodityId]
        // tempTicks is only read here. Unless something else stores the forwarded value, later
        // maps carrying the same entry keep passing.
        val localData = tempTicks[commodityId]
        // Example: no cached value and any incoming value passes. A missing incoming entry blocks,
        // even if other commodities changed, and so does an equal value.
        if ((newData != null && localData == null) ||
            (newData != null && localData != null && (newData > localData))
        ) {
            collector.emit(value)
        }
    }

}
