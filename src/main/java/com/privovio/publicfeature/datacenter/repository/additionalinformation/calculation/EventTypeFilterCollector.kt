package com.privovio.publicfeature.datacenter.repository.additionalinformation.calculation

import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import kotlinx.coroutines.flow.FlowCollector

/**
 * Filter event type. Only Liquidate, Open, Expire event could be passed.
 *
 * @property collector Collector to deal with Liquidate, Open, Expire event.
 */
class EventTypeFilterCollector(
    private val collector: FlowCollector<MarketTimeEvent>,
) : FlowCollector<MarketTimeEvent> {

    override suspend fun emit(value: MarketTimeEvent) {
        // Any other event type is dropped without an emission, and upstream collection carries on.
        when (value) {
            is MarketTimeEvent.Liquidate,
            is MarketTimeEvent.Open,
            is MarketTimeEvent.Expire -> {
                // Emission suspends until the downstream collector has handled the event, so a
                // slow consumer holds back the upstream.
                collector.emit(value)
            }
            else -> Unit
        }
    }
}
