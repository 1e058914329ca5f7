/*
 * Maps one ChipKInventoryAiChatUiEvent to one side effect: a callback from the caller, an activity
 * built from a contract on viewModel.manager, or a toast. Both activity-launching branches call
 * onDismiss after startActivity. If their contract is null, the function returns before launching
 * or dismissing.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.inventory

import android.content.Context
import android.widget.Toast

import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.model.manager.contract.AiChatBillingDialogContract
import com.privovio.publicfeature.feature.aichat.model.manager.contract.AiChatStockPageContract
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockFocalPointSummary
import com.privovio.publicfeature.feature.aichat.model.room.AiChatRoomType
import com.privovio.publicfeature.feature.aichat.screen.chipk.inventory.data.ChipKInventoryAiChatUiEvent
import com.privovio.publicfeature.ui.foundation.component.toast.toast

/**
 * Reacts to a single UI event emitted by the inventory AI chat view model.
 */
@Suppress("LongParameterList")
internal suspend fun handleChipKInventoryEvent(
    event: ChipKInventoryAiChatUiEvent,
    onDismiss: () -> Unit,
    viewModel: ChipKInventoryAiChatViewModel,
    onLaunchPurchase: () -> Unit,
    context: Context,
    onLaunchImportInventory: (() -> Unit)?,
    onLaunchImagePicker: () -> Unit,
    onLaunchImageEditor: (String) -> Unit,
    aiChatRoomType: AiChatRoomType.ChipK.Inventory
) {
    when (event) {
        is ChipKInventoryAiChatUiEvent.Dismiss -> {
            onDismiss()
        }
        is ChipKInventoryAiChatUiEvent.NavigateToStock -> {
            // A missing stock page contract turns the event into a no-op, and the return skips
            // onDismiss, so the screen stays open.
            val contract = viewModel.manager.stockPageContract ?: return
            // A null signal type stays null. Otherwise the member extension toContractType in
            // StockFocalPointSummary.SignalType converts it.
            context.startActivity(
                contract.createIntent(
                    context,
                    AiChatStockPageContract.ExtraData(
                        stockId = event.stockId,
                        stockName = event.stockName,
                        signalType = event.signalType?.let { with(StockFocalPointSummary.SignalType) { it.toContractType() } }
                    )
                )
            )
            onDismiss()
        }
        ChipKInventoryAiChatUiEvent.LaunchBillingDialog -> {
            // Works like the stock branch: without a billing contract nothing opens and the screen
            // is not dismissed.
            val contract = viewModel.manager.billingDialogContract ?: return
            // The billing intent carries only the room type passed to this function, which is the
            // only use of that parameter.
            context.startActivity(
                contract.createIntent(
                    context,
                    AiChatBillingDialogContract.ExtraData(
                        aiChatRoomType = aiChatRoomType
                    )
                )
            )
            onDismiss()
        }
        ChipKInventoryAiChatUiEvent.LaunchInAppPurchase -> {
            onLaunchPurchase()
        }
        ChipKInventoryAiChatUiEvent.ShowLoadHistoryFailedToast -> {
            context.toast(R.string.public_feature_feature_ai_chat_load_history_failed)
        }
        is ChipKInventoryAiChatUiEvent.ShowHoldingsSuggestionsRemainingTimeToast -> {
            // The remaining time is the format argument of the string resource, and the formatted
            // text is what gets toasted.
            val str = context.getString(
                R.string.public_feature_feature_aichat_holdings_suggestions_remaining_time_toast,
                event.remainingTime
            )
            context.toast(str)
        }
        is ChipKInventoryAiChatUiEvent.ShowSwitchMaterialInfoNoticeToast -> {
            // A visible value of true selects the open-notice text, and false selects the
            // close-notice text.
            context.toast(
                if (event.visible) R.string.public_feature_feature_ai_chat_material_info_notice_open_toast
                else R.string.public_feature_feature_ai_chat_material_info_notice_close_toast
            )
        }
        ChipKInventoryAiChatUiEvent.ShowHoldingsSuggestionsGeneratingHintToast -> {
            context.toast(R.string.public_feature_feature_aichat_holdings_suggestions_generating_hint_toast)
        }
        ChipKInventoryAiChatUiEvent.LaunchImportInventory -> {
            // The import callback is nullable, so this event does nothing when the caller passed
            // null.
            onLaunchImportInventory?.invoke()
        }
        ChipKInventoryAiChatUiEvent.LaunchImagePicker -> {
            onLaunchImagePicker()
        }
        is ChipKInventoryAiChatUiEvent.LaunchImageEditor -> {
            // Passes the event's source URI string to the editor callback unchanged.
            onLaunchImageEditor(event.sourceUri)
        }
        ChipKInventoryAiChatUiEvent.ShowImageUploadError -> {
            // Builds a short Toast directly rather than using the toast extension from the other
            // branches.
            Toast.makeText(
                context,
                context.getString(R.string.public_feature_feature_ai_chat_image_upload_error),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
