/*
 * Adapts a collector of single events so it can receive whole event lists, passing only each
 * list's head downstream.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order.data.VirtualTradeOrderUiEvent
import kotlinx.coroutines.flow.FlowCollector

internal class EventsMapNotNullCollector(
    private val unsafeFlow: FlowCollector<VirtualTradeOrderUiEvent>
) :
    FlowCollector<List<VirtualTradeOrderUiEvent>> {
    override suspend fun emit(value: List<VirtualTradeOrderUiEvent>) {
        // Only the first pending event is forwarded; empty lists emit nothing.
        value.firstOrNull()?.run {
            // This suspends until the downstream collector returns, so the next list is not
            // processed here until this event's handling finishes.
            unsafeFlow.emit(this)
        }
    }
}
