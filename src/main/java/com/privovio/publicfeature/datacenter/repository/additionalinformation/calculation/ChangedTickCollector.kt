/*
 * Forwards a commodity-keyed calculation map only when its entry for one commodity is newer than
 * the entry in a shared temp-tick map, which this class only reads.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

/**
 *
 * 目標商品是否有資料更新
 * @property commodityId 商品key
 */
internal class ChangedTickCollector(
    private val collector: FlowCollector<Map<String, CalculationAdditionalInformation>>,
    private val commodityId: String,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : FlowCollector<Map<String, CalculationAdditionalInformation>> {
    override suspend fun emit(value: Map<String, CalculationAdditionalInformation>) {
        val new = value[commodityId]
        val old = tempTicks[commodityId]
        // Newness is decided by the compareTo of CalculationAdditionalInformation. An equal or
        // older entry, or a missing new entry, drops the map; otherwise the whole map is
        // forwarded.
        val changed = when {
            old == null && new != null -> true
            old == null || new == null -> false
            new > old -> true
            else -> false
        }
        if (changed) {
            collector.emit(value)
        }
    }

}
