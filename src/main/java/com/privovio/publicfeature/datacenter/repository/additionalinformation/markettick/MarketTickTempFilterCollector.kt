/*
 * Forwards an event only when tempTicks holds a MarketTick under the event's
 * commodityValidTime.commKey. The map is read at the moment each event is emitted.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MarketTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.FlowCollector

internal class MarketTickTempFilterCollector(
    private val downstream: FlowCollector<MarketTimeEvent>,
    private val tempTicks: ConcurrentHashMap<String, MarketTick>
) : FlowCollector<MarketTimeEvent> {
    override suspend fun emit(value: MarketTimeEvent) {
        val commKey = value.commodityValidTime.commKey
        // ConcurrentHashMap does not store null values, so a null lookup means the commodity has
        // no temporary tick, and the event is dropped.
        if (tempTicks[commKey] != null) {
            downstream.emit(value)
        }
    }
}
