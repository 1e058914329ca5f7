/*
 * Forwards a commodity-keyed calculation map only when its entry for one commodity is newer than
 * the tick cached for that commodity in a shared concurrent map, or when no tick is cached yet;
 * the cache is only read here.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

class TargetSubscriptionDataFilterCollector(
    private val collector: FlowCollector<Map<String, CalculationAdditionalInformation>?>,
    private val commodityId: String,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : FlowCollector<Map<String, CalculationAdditionalInformation>?> {
    override suspend fun emit(value: Map<String, CalculationAdditionalInformation>?) {
        // A null map makes the non-null assertion throw; a map without this commodity gives a null
        // target, which is never forwarded.
        val target = value!![commodityId]
        val tempTick = tempTicks[commodityId]
        val targetHasData = tempTick == null && target != null
        // Only pass on data that is newer than the cached tick
        val compareLessThan = tempTick != null && target != null && target > tempTick
        if (compareLessThan || targetHasData) {
            collector.emit(value)
        }
    }
}
