/*
 * Merges each incoming map into the shared tempTicks cache and then forwards the whole cache.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

/**
 * 更新暫存資料後，送出全部暫存資料
 */
internal class AllSubscriptionTempMapCollector<T : CalculationAdditionalInformation>(
    private val collector: FlowCollector<Map<String, CalculationAdditionalInformation>>,
    private val tempTicks: ConcurrentHashMap<String, T>
) : FlowCollector<Map<String, CalculationAdditionalInformation>> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Map<String, CalculationAdditionalInformation>) {
        value.forEach {
            // The cast to T is unchecked because of erasure, so it cannot fail at this point.
            tempTicks[it.key] = it.value as T
        }
        // Emits the shared map instance itself, so downstream sees later writes from other
        // branches.
        collector.emit(tempTicks)
    }
}
