/*
 * Handles each event on the fragment, then reports that same event back to the view model as
 * handled.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order.data.VirtualTradeOrderUiEvent
import kotlinx.coroutines.flow.FlowCollector

internal class EventHandlerCollector(private val fragment: VirtualTradeOrderFragment) :
    FlowCollector<VirtualTradeOrderUiEvent> {
    override suspend fun emit(value: VirtualTradeOrderUiEvent) {
        fragment.handleViewEvent(viewEvent = value)
        // This runs only after handleViewEvent returns, so if handling throws, the view model is
        // never told the event was handled.
        fragment.viewModel.eventHandled(event = value)
    }
}
