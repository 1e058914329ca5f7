/*
 * Models the after-settlement panel as hidden, loading or loaded. Only Loaded carries a detail to
 * show.
 */
package com.privovio.publicfeature.order.application.pocket.tw.view.order.regular.data

sealed class PocketAfterSettlementUiState {
    data object Hidden: PocketAfterSettlementUiState()
    data object Loading : PocketAfterSettlementUiState()
    data class Loaded(val detail: AfterSettlementDetail): PocketAfterSettlementUiState()
}
