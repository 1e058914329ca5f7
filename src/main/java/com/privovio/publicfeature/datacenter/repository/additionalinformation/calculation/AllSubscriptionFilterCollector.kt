/*
 * Passes a map downstream only when it holds a value for one commodity that is newer than the
 * value already cached for that commodity.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

/**
 * 當 collect 時，做out of order 的事件過濾
 */
internal class AllSubscriptionFilterCollector<T : CalculationAdditionalInformation>(
    private val collector: FlowCollector<Map<String, CalculationAdditionalInformation>>,
    private val commodityId: String,
    private val tempTicks: ConcurrentHashMap<String, T>
) : FlowCollector<Map<String, CalculationAdditionalInformation>> {

    override suspend fun emit(value: Map<String, CalculationAdditionalInformation>) {
        // tempTicks holds the last accepted value for each id, written by the cache step further
        // downstream.
        val beforeTime = tempTicks[commodityId]
        val currentValue = value[commodityId]
        // A map is kept only if it has a value and either no value is cached or the new value is
        // greater than the cached one. Equal, smaller or missing values are dropped, so duplicates
        // never reach the cache.
        if ((beforeTime == null && currentValue != null)
            || (beforeTime != null && currentValue != null && currentValue > beforeTime)
        ) {
            collector.emit(value)
        }
    }
}
