/*
 * Forwards a market time event only when tempTicks holds an entry under the event's
 * commodityValidTime.commKey whose commodityId equals that same key.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

/**
 * Isolate [MarketTimeEvent] which its [CommodityValidTime] commKey
 * consists in [AllSubscriptionDataFilter3Collector.tempTicks]
 */
internal class AllSubscriptionDataFilter3Collector<T>(
    private val collector: FlowCollector<T>,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        (value as MarketTimeEvent)
        val key = value.commodityValidTime.commKey
        // The map is read again for every event, so entries that other writers add or remove
        // during collection change which later events pass.
        val calculationAdditionalInformation: CalculationAdditionalInformation? = tempTicks[key]
        // A missing entry gives null, which never equals the key, so the event is dropped. An
        // entry stored under the key but carrying a different commodityId is dropped too.
        if (calculationAdditionalInformation?.commodityId == key) {
            collector.emit(value)
        }
    }
}
