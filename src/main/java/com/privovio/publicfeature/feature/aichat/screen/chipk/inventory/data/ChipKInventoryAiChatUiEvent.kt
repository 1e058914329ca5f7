/*
 * Defines the one-off UI events for the inventory AI chat screen as a sealed hierarchy, so a
 * `when` over them can be exhaustive. Object cases carry no data, while data class cases carry
 * what the receiver needs, such as a toast's text or visibility, an image URI, or the stock to
 * open.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.inventory.data

import com.privovio.publicfeature.feature.aichat.model.message.summary.StockFocalPointSummary

sealed class ChipKInventoryAiChatUiEvent {

    data object ShowImageUploadError : ChipKInventoryAiChatUiEvent()

    data object Dismiss : ChipKInventoryAiChatUiEvent()

    data object LaunchImportInventory : ChipKInventoryAiChatUiEvent()

    data class ShowSwitchMaterialInfoNoticeToast(val visible: Boolean) : ChipKInventoryAiChatUiEvent()

    data object LaunchBillingDialog : ChipKInventoryAiChatUiEvent()

    data object LaunchInAppPurchase : ChipKInventoryAiChatUiEvent()

    data class ShowHoldingsSuggestionsRemainingTimeToast(val remainingTime: String) : ChipKInventoryAiChatUiEvent()

    data object ShowHoldingsSuggestionsGeneratingHintToast : ChipKInventoryAiChatUiEvent()

    data object LaunchImagePicker : ChipKInventoryAiChatUiEvent()

    data class LaunchImageEditor(val sourceUri: String) : ChipKInventoryAiChatUiEvent()

    /**
     * signalType defaults to null, so navigation to a stock can be requested without a focal-point
     * signal.
     */
    data class NavigateToStock(
        val stockId: String,
        val stockName: String,
        val signalType: StockFocalPointSummary.SignalType? = null
    ) : ChipKInventoryAiChatUiEvent()

    data object ShowLoadHistoryFailedToast : ChipKInventoryAiChatUiEvent()
}
