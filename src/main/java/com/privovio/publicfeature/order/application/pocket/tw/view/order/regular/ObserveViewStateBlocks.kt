/*
 * Binds a PocketRegularOrderFragment to its view model. Each launch in the given scope collects
 * the state flow on its own and sends one slice of it, or the first pending event, to a matching
 * fragment method. A block that suspends delays only its own slice, and cancelling the scope stops
 * every collector.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular

import com.privovio.publicfeature.order.feature.order.data.TradeOption
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

private fun CoroutineScope.observeViewStateBlocks(fragment: PocketRegularOrderFragment) {
    launch {
        // collectLatest cancels a block that is still suspended when a newer state arrives, so
        // only the latest state is bound.
        fragment.viewModel.state.collectLatest {
            fragment.bindOptions(it.marketType)
        }
    }
    launch {
        // There is no distinctUntilChanged here, so the keyboard is rebound on every state
        // emission, even when only other fields changed.
        fragment.viewModel.state.collectLatest { state ->
            fragment.bindKeyboard(
                state.keyboardInfo.keyboard,
                state.keyboardInfo.keyboardButtonsInfo
            )
        }
    }
    launch {
        fragment.viewModel.state.collectLatest { state ->
            fragment.bindOrderBookView(state.orderBook)
        }
    }
    launch {
        fragment.viewModel.state.collectLatest { state ->
            fragment.bindSelectableItem(state.selectableItem)
        }
    }
    launch {
        // The branch runs again for the current executionPanelState on any new state, so the same
        // fragment method is called again when an unrelated field changes.
        fragment.viewModel.state.collectLatest { state ->
            when (state.executionPanelState) {
                is ExecutionPanelState.SwipeStartSlideSide -> fragment.showLoadingDialog(state.executionPanelState)
                is ExecutionPanelState.ShowConfirmOrderDialog -> fragment.confirmOrder(
                    state.executionPanelState
                )
                is ExecutionPanelState.ShowErrorMessage -> fragment.showErrorMessage(state.executionPanelState)
                is ExecutionPanelState.ShowExecutionResultDialog -> fragment.showExecution(state.executionPanelState.input)
                is ExecutionPanelState.CancelLoadingDialog -> fragment.cancelLoadingDialog()
                is ExecutionPanelState.ShowRefreshStatus -> fragment.setSwipeLayoutRefreshStatus(
                    state.executionPanelState.loading
                )
                is ExecutionPanelState.ShowDialogMessage -> fragment.showDialogMessage(state.executionPanelState.messageResId)
                is ExecutionPanelState.ShowIdleStatus -> fragment.showIdleStatusMessage()
            }
        }
    }
    launch {
        fragment.viewModel.state.collectLatest { state ->
            when (state.marketState) {
                com.privovio.publicfeature.order.feature.order.sdk.current.data.model.MarketState.Opening -> {
                    fragment.setStockOpen()
                }

                com.privovio.publicfeature.order.feature.order.sdk.current.data.model.MarketState.Closing -> {
                    fragment.setStockClose()
                }

                com.privovio.publicfeature.order.feature.order.sdk.current.data.model.MarketState.Unknown -> {
                    fragment.setStockInit()
                }
            }
        }
    }
    launch {
        // With MarginPurchase and canCreditTrade false, this maps to true and shows the warning.
        // Turning canCreditTrade true maps to false and hides it, and distinctUntilChanged fires
        // only on such flips.
        fragment.viewModel.state.map { state ->
            (state.tradeOption == TradeOption.MarginPurchase || state.tradeOption == TradeOption.ShortSell) && !state.canCreditTrade
        }.distinctUntilChanged()
            .collectLatest {
                if (it) {
                    fragment.showMarginOrShortWarning()
                } else {
                    fragment.hideMarginOrShortWarning()
                }
            }
    }
    launch {
        fragment.viewModel
            .events
            .mapNotNull {
                // Only the head of the event list is used, and an empty list gives null, which
                // mapNotNull drops.
                it.firstOrNull()
            }
            .collect {
                fragment.handleViewEvent(it)
                // The event is reported only after handling, and plain collect does not cancel a
                // handler that is still running.
                fragment.viewModel.eventHandled(it)
            }
    }
}
