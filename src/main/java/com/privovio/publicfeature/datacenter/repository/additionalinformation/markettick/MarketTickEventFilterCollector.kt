/*
 * Forwards an event to the downstream collector only when its value equals MarketTick::class and
 * drops every other event. MarketTickEventFilter creates one of these for each collection.
 */
package com.privovio.publicfeature.datacenter.repository.additionalinformation.markettick

import com.privovio.publicfeature.datacenter.model.additionalinformation.definition.MarketTick
import com.privovio.publicfeature.datacenter.repository.additionalinformation.markettimeevent.MarketTimeEvent
import kotlinx.coroutines.flow.FlowCollector

internal class MarketTickEventFilterCollector(
    private val downstream: FlowCollector<MarketTimeEvent>
) : FlowCollector<MarketTimeEvent> {
    override suspend fun emit(value: MarketTimeEvent) {
        // This is an equality test on the class reference, so an event whose value is any other
        // class, including a subclass, is dropped.
        if (value.value == MarketTick::class) {
            downstream.emit(value)
        }
    }
}
