/*
 * Wraps an upstream MarketTimeEvent flow so that each collection runs through
 * MarketTickTempFilterCollector, which forwards only events whose commodity already has a
 * MarketTick in tempTicks. The map is handed over by reference, so entries added or removed
 * elsewhere during collection change which of the later events get through.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MarketTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 只收入其商品在[tempTicks]中已有暫存[MarketTick]的[MarketTimeEvent]。
 */
internal class MarketTickTempFilter(
    private val upstream: Flow<MarketTimeEvent>,
    private val tempTicks: ConcurrentHashMap<String, MarketTick>
) : Flow<MarketTimeEvent> {
    override suspend fun collect(collector: FlowCollector<MarketTimeEvent>) {
        upstream.collect(
            MarketTickTempFilterCollector(
                downstream = collector,
                tempTicks = tempTicks
            )
        )
    }
}
