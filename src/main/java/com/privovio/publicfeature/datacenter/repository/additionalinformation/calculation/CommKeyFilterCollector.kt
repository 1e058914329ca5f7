/*
 * Forwards a market time event downstream only when the shared tempTicks map already holds an
 * entry under the event's commKey whose commodityId equals that key; all other events are dropped.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.calculation.CalculationAdditionalInformation
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filter event by commKey.
 *
 * @property collector Original collector.
 * @property tempTicks Temp additional information.
 */
class CommKeyFilterCollector(
    private val collector: FlowCollector<MarketTimeEvent>,
    private val tempTicks: ConcurrentHashMap<String, CalculationAdditionalInformation>
) : FlowCollector<MarketTimeEvent> {

    override suspend fun emit(value: MarketTimeEvent) {
        // A missing entry gives null on the left, which never equals the key, so that event is
        // dropped.
        if (tempTicks.get(value.commodityValidTime.commKey)?.commodityId == value.commodityValidTime.commKey) {
            collector.emit(value)
        }
    }
}
