/*
 * Turns the view model state into OrderParam values, drops consecutive equal ones, and passes each
 * remaining value to StateCollectLatestAction.
 */
package com.privovio.publicfeature.order.application.vitrualtrade.tw.view.main.order

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

internal class StateCollectorCoroutine(private val fragment: VirtualTradeOrderFragment) {
    suspend operator fun invoke() {
        val flow = fragment.viewModel.state
        val stateFlow = StateMapFlow(flow)
            .distinctUntilChanged()
        // When a new distinct OrderParam arrives, collectLatest cancels the action still running
        // for the older one.
        stateFlow.collectLatest(
            StateCollectLatestAction(fragment)
        )
    }
}
