/*
 * Presents a flow of event lists as a flow of single events. Each collect call collects the
 * wrapped flow through a new EventsMapNotNullCollector.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order.data.VirtualTradeOrderUiEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class EventsMapNotNullFlow(private val flow: Flow<List<VirtualTradeOrderUiEvent>>) :
    Flow<VirtualTradeOrderUiEvent> {
    override suspend fun collect(collector: FlowCollector<VirtualTradeOrderUiEvent>) {
        // Nothing is read from the source until collect is called, and each call starts its own
        // collection.
        flow.collect(
            EventsMapNotNullCollector(
                unsafeFlow = collector
            )
        )
    }
}
