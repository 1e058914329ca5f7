/*
 * Forwards only the liquidate, open and expire kinds of market time event from the upstream flow.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 過濾只接受時間事件
 *  */
internal class MarketTimeEventTypeFilterFlow(
    private val flow: Flow<MarketTimeEvent>
) : Flow<MarketTimeEvent> {

    override suspend fun collect(collector: FlowCollector<MarketTimeEvent>) {
        flow.collect {
            // Every other MarketTimeEvent subtype is silently dropped, so a new time-event type
            // passes through only if it is added to this check.
            if (it is MarketTimeEvent.Liquidate || it is MarketTimeEvent.Open || it is MarketTimeEvent.Expire) {
                collector.emit(it)
            }
        }
    }
}
