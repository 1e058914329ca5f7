/*
 * Writes a remaining time in seconds into the holdings suggestion part of the view model's UI
 * state.
 */
package com.privovio.publicfeature.feature.stockguru.screen.inventory

import kotlinx.coroutines.flow.update

/**
 * 更新 [HoldingsSuggestionUiState.remainingTime]
 */
internal fun InventoryStockGuruViewModel.updateHoldingsRemainingTime(remainingTime: Long) {
    // update reapplies the copy if the state changed in between, so concurrent edits to other
    // fields are kept.
    _uiState.update { state ->
        state.copy(
            holdingsSuggestionState = state.holdingsSuggestionState.copy(remainingTimeInSecond = remainingTime)
        )
    }
}
