/*
 * Closed set of UI events; because the class is sealed, a `when` over ChipKTwStockAiChatUiEvent
 * can cover every case without an else branch.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.twstock.data

sealed class ChipKTwStockAiChatUiEvent {
    data object Dismiss : ChipKTwStockAiChatUiEvent()
    data object LaunchBillingDialog : ChipKTwStockAiChatUiEvent()
    data object LaunchImagePicker : ChipKTwStockAiChatUiEvent()
    /**
     * Only this event and NavigateToStock carry data; the rest are singletons, compared by
     * identity.
     */
    data class LaunchImageEditor(val sourceUri: String) : ChipKTwStockAiChatUiEvent()
    data class NavigateToStock(val stockId: String, val stockName: String) : ChipKTwStockAiChatUiEvent()
    data object ShowImageUploadError : ChipKTwStockAiChatUiEvent()
}
