/*
 * Collects the view model's event lists and hands the first event of each list to an
 * EventHandlerCollector, suspending until collection is cancelled.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

internal class EventsCollectorCoroutine(private val fragment: VirtualTradeOrderFragment) {
    suspend operator fun invoke() {
        val flow = fragment.viewModel.events
        val stateFlow = EventsMapNotNullFlow(flow)
        stateFlow.collect(
            EventHandlerCollector(fragment)
        )
    }
}
