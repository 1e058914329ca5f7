/*
 * Forwards a market time event only when the shared cache holds an entry for its commodity key,
 * and that entry's commodityId equals that key. Events for unknown commodities are silently
 * dropped.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

class CommodityCalculationRepositoryCommodityTickFilterCollector<T>(
    private val collector: FlowCollector<T>,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Only pass events for commodities that are already cached
        val commKey = (value as MarketTimeEvent).commodityValidTime.commKey
        val information = tempTicks[commKey]
        // A missing entry gives null, which fails this test for a non-null key. An entry stored
        // under a key that differs from its own commodityId is also rejected. For example, with
        // cache {"X": info(commodityId="X")}, an event keyed "X" passes and an event keyed "Y" is
        // dropped.
        if (information?.commodityId == commKey) {
            collector.emit(value)
        }
    }
}
