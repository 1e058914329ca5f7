/*
 * Turns each custom-group AI chat UI event into one side effect: a caller callback for dismissing
 * or picking and editing images, a toast, an analytics log, or an activity started through a
 * contract on the view model's manager. The stock and billing branches need those optional
 * contracts, and they call onDismiss only after the activity has been started.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup

import android.content.Context
import android.widget.Toast
import com.privovio.publicfeature.feature.aichat.R
import com.privovio.publicfeature.feature.aichat.extension.logAiChatCustomGroupChangeGroup
import com.privovio.publicfeature.feature.aichat.model.manager.contract.AiChatBillingDialogContract
import com.privovio.publicfeature.feature.aichat.model.manager.contract.AiChatStockPageContract
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockFocalPointSummary
import com.privovio.publicfeature.feature.aichat.model.room.AiChatRoomType
import com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup.data.ChipKCustomGroupAiChatUiEvent
import com.privovio.publicfeature.feature.analytics.extension.analyticsAdapter
import com.privovio.publicfeature.ui.foundation.component.toast.toast

/**
 * Handles a UI event emitted by the custom group AI chat screen.
 */
internal suspend fun handleCustomGroupUiEvent(
    event: ChipKCustomGroupAiChatUiEvent,
    onDismiss: () -> Unit,
    onLaunchImagePicker: () -> Unit,
    onLaunchImageEditor: (sourceUri: String) -> Unit,
    context: Context,
    viewModel: ChipKCustomGroupAiChatViewModel,
    aiChatRoomType: AiChatRoomType.ChipK.CustomGroup,
) {
    // The when is a statement, so an event type with no matching branch does nothing here.
    when (event) {

        is ChipKCustomGroupAiChatUiEvent.Dismiss ->
            onDismiss()

        ChipKCustomGroupAiChatUiEvent.LaunchImagePicker ->
            onLaunchImagePicker()

        is ChipKCustomGroupAiChatUiEvent.LaunchImageEditor ->
            onLaunchImageEditor(event.sourceUri)

        // The toast text is resolved from resources with the given context on each event.
        ChipKCustomGroupAiChatUiEvent.ShowImageUploadError ->
            Toast.makeText(
                context,
                context.getString(R.string.public_feature_feature_ai_chat_image_upload_error),
                Toast.LENGTH_SHORT
            ).show()

        // 個股
        is ChipKCustomGroupAiChatUiEvent.NavigateToStock -> {
            // When the manager has no stock page contract, the handler returns early, so nothing
            // opens and the chat stays open.
            val stockGlobalFeature = viewModel.manager.stockPageContract ?: return
            context.startActivity(
                stockGlobalFeature.createIntent(
                    context,
                    AiChatStockPageContract.ExtraData(
                        stockId = event.stockId,
                        stockName = event.stockName,
                        signalType = event.signalType?.let {
                            // The with block puts SignalType's scope in reach so that its
                            // toContractType extension can convert the signal; a null signalType
                            // stays null through ?.let.
                            with(StockFocalPointSummary.SignalType) { it.toContractType() }
                        }
                    )
                )
            )
            // Dismissing comes after startActivity, so the chat closes only when a stock page was
            // actually launched.
            onDismiss()
        }

        is ChipKCustomGroupAiChatUiEvent.ShowSwitchMaterialInfoNoticeToast -> {
            // The visible flag chooses between the open and the close notice message.
            context.toast(
                if (event.visible) R.string.public_feature_feature_ai_chat_material_info_notice_open_toast
                else R.string.public_feature_feature_ai_chat_material_info_notice_close_toast
            )
        }

        // 埋點
        ChipKCustomGroupAiChatUiEvent.LogChangeGroup -> {
            analyticsAdapter.logAiChatCustomGroupChangeGroup()
        }

        // 歷史訊息讀取錯誤
        ChipKCustomGroupAiChatUiEvent.ShowLoadHistoryFailedToast -> {
            context.toast(R.string.public_feature_feature_ai_chat_load_history_failed)
        }

        ChipKCustomGroupAiChatUiEvent.LaunchBillingDialog -> {
            // As with the stock page, a missing billing contract ends handling here with no dialog
            // and no dismiss.
            val billingDialogContract = viewModel.manager.billingDialogContract ?: return
            context.startActivity(
                billingDialogContract.createIntent(
                    context, AiChatBillingDialogContract.ExtraData(
                        aiChatRoomType = aiChatRoomType
                    )
                )
            )
            // The billing intent carries this screen's CustomGroup room type, and the chat is
            // dismissed once the dialog activity is started.
            onDismiss()
        }

    }
}
