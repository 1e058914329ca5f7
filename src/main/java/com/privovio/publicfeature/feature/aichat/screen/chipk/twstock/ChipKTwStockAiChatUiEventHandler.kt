/*
 * Turns each UI event from the chip-K Taiwan-stock AI chat screen into an action: it calls a host
 * callback, shows a short toast, or starts an activity whose intent comes from an optional
 * contract on the view model's manager. handle is the only entry point, and each branch acts once
 * per event.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.twstock

import android.content.Context
import android.widget.Toast

import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.model.manager.contract.AiChatBillingDialogContract
import com.privovio.publicfeature.feature.aichat.model.manager.contract.AiChatStockPageContract
import com.privovio.publicfeature.feature.aichat.model.room.AiChatRoomType
import com.privovio.publicfeature.feature.aichat.screen.chipk.twstock.data.ChipKTwStockAiChatUiEvent

/**
 * Handle [ChipKTwStockAiChatUiEvent]
 */
internal class ChipKTwStockAiChatUiEventHandler(
    private val onDismiss: () -> Unit,
    private val onLaunchImagePicker: () -> Unit,
    private val onLaunchImageEditor: (String) -> Unit,
    private val context: Context,
    private val viewModel: ChipKTwStockAiChatViewModel,
    private val aiChatRoomType: AiChatRoomType.ChipK.TwStock,
) {

    suspend fun handle(uiEvent: ChipKTwStockAiChatUiEvent) {
        when (uiEvent) {
            ChipKTwStockAiChatUiEvent.Dismiss -> {
                onDismiss()
            }

            ChipKTwStockAiChatUiEvent.LaunchImagePicker -> {
                onLaunchImagePicker()
            }

            is ChipKTwStockAiChatUiEvent.LaunchImageEditor -> {
                // The source URI is passed to the editor callback as the same string the event
                // carries.
                onLaunchImageEditor(uiEvent.sourceUri)
            }

            ChipKTwStockAiChatUiEvent.ShowImageUploadError -> {
                // The message is read from resources through the stored context, so that context
                // must still be usable when this event arrives.
                Toast.makeText(
                    context,
                    context.getString(R.string.public_feature_feature_ai_chat_image_upload_error),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }

            is ChipKTwStockAiChatUiEvent.NavigateToStock -> {
                val stockPageContract = viewModel.manager.stockPageContract
                // When the manager has no stock-page contract, this event does nothing: nothing is
                // launched and the chat stays open.
                stockPageContract?.let {
                    context.startActivity(
                        it.createIntent(
                            context,
                            AiChatStockPageContract.ExtraData(
                                stockId = uiEvent.stockId,
                                stockName = uiEvent.stockName
                            )
                        )
                    )
                    // The chat closes only after the stock activity has been started, so the user
                    // goes from the chat to the stock page.
                    onDismiss()
                }
            }

            ChipKTwStockAiChatUiEvent.LaunchBillingDialog -> {
                val billingDialogContract = viewModel.manager.billingDialogContract
                // Like stock navigation, a missing billing contract turns this event into a no-op.
                billingDialogContract?.let {
                    context.startActivity(
                        it.createIntent(
                            context,
                            AiChatBillingDialogContract.ExtraData(
                                aiChatRoomType = aiChatRoomType
                            )
                        )
                    )
                    onDismiss()
                }
            }
        }
    }
}
