/*
 * Copies the day trade and credit trade flags from each emitted trade options value into the view
 * model's UI state, leaving other state fields unchanged.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.quickorder.order

import com.privovio.publicfeature.order.feature.order.usecase.trade.TradeOptions

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

private class TradeOptionsCollector(
    private val viewModel: PocketQuickOrderOrderViewModel
) : FlowCollector<TradeOptions> {
    override suspend fun emit(value: TradeOptions) {
        // MutableStateFlow.update reruns the copy if the state changes concurrently, so no other
        // field update is lost.
        viewModel._uiState.update { oldState ->
            oldState.copy(
                canDayTrade = value.canDayTrade,
                canCreditTrade = value.canCreditTrade
            )
        }
    }
}
