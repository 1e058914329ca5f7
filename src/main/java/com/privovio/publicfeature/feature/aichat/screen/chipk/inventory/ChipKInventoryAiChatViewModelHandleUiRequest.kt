/*
 * Routes each request from the inventory AI chat screen to the view model's matching handler,
 * making this function the one dispatch point between user actions and view model work. Most
 * branches pass request fields through unchanged. Several different clicks end in
 * emitNavigateToStock with a stock id and name, and every log-completion request reaches
 * handleCompleteLogEvent with a different flag or value set. Because it is a suspend function, it
 * can call suspending handlers directly and waits for them in the caller's coroutine.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.inventory

import com.privovio.publicfeature.feature.aichat.screen.chipk.inventory.data.ChipKInventoryAiChatUiEvent
import com.privovio.publicfeature.feature.aichat.screen.chipk.inventory.data.ChipKInventoryAiChatUiRequest

internal suspend fun ChipKInventoryAiChatViewModel.handleUiRequest(request: ChipKInventoryAiChatUiRequest) {
    // Used as a statement, so no result is produced. Branches without `is` match single request
    // objects by equality, and branches with `is` match request classes that carry data.
    when (request) {
        is ChipKInventoryAiChatUiRequest.RetryMessage -> handleRetryMessage(
            conversationId = request.conversationId
        )

        is ChipKInventoryAiChatUiRequest.ClickExtendQuestion -> handleClickExtendQuestion(
            question = request.question
        )

        is ChipKInventoryAiChatUiRequest.ClickedSimilarStock -> emitNavigateToStock(
            id = request.similarStock.stockId,
            name = request.similarStock.stockName
        )

        is ChipKInventoryAiChatUiRequest.ClickedClickableStock -> if (request.clickableStock.canClick) {
            // Only stocks marked clickable navigate. When canClick is false the request is dropped
            // without any event or state change.
            emitNavigateToStock(
                id = request.clickableStock.stockId,
                name = request.clickableStock.stockName
            )
        }

        // Product purchase and in-app purchase requests go to separate handlers, with this one
        // routed to the civilian purchase handler.
        ChipKInventoryAiChatUiRequest.LaunchInProductPurchase -> handleLaunchCivilianPurchase()

        ChipKInventoryAiChatUiRequest.LaunchInAppPurchase -> handleLaunchInAppPurchase()

        is ChipKInventoryAiChatUiRequest.UpdatePermissionFromPurchase -> handleUpdatePermissionFromPurchase(
            permissionType = request.permissionType
        )

        ChipKInventoryAiChatUiRequest.DismissUpgradeSuccessDialog -> handleDismissUpgradeSuccessDialog()

        is ChipKInventoryAiChatUiRequest.ClickedHoldingsSuggestionStock -> emitNavigateToStock(
            id = request.stockId,
            name = request.stockName
        )

        is ChipKInventoryAiChatUiRequest.ClickedHoldingsSuggestionTrendAlert -> handleClickedHoldingsSuggestionTrendAlert(
            conversationId = request.conversationId,
            type = request.type
        )

        is ChipKInventoryAiChatUiRequest.ChangeHoldingsSuggestionShowStatus -> handleChangeHoldingsSuggestionShowStatus(
            conversationId = request.conversationId,
            type = request.type,
            newStatus = request.newStatus
        )

        is ChipKInventoryAiChatUiRequest.ClickedStockDailySummary -> emitNavigateToStock(
            id = request.stockDailySummary.stockId,
            name = request.stockDailySummary.stockName
        )

        is ChipKInventoryAiChatUiRequest.ClickedStockFocalPointSummary -> emitNavigateToStock(
            id = request.stockFocalPointSummary.stockId,
            name = request.stockFocalPointSummary.stockName,
            signalType = request.stockFocalPointSummary.signalType
        )

        is ChipKInventoryAiChatUiRequest.ChangedStockFocalPointSummaryShowStatus -> {
            // Only the conversation id is passed, so the handler works out the new show status
            // itself.
            handleChangedStockFocalPointSummaryShowStatus(request.conversationId)
        }

        ChipKInventoryAiChatUiRequest.SubmitMessage -> handleSubmitMessage()

        ChipKInventoryAiChatUiRequest.CancelGenerating -> onCancelGenerating()

        ChipKInventoryAiChatUiRequest.ClickImageEntry -> handleClickImageEntry()

        ChipKInventoryAiChatUiRequest.ClickInputImage -> handleClickInputImage()

        is ChipKInventoryAiChatUiRequest.ImageEdited -> handleImageEdited(
            filePath = request.imageFilePath
        )

        ChipKInventoryAiChatUiRequest.RemoveInputImage -> handleRemoveInputImage()

        // A VIP user in the ready state sends the holdings suggestions question directly.
        ChipKInventoryAiChatUiRequest.ClickedHoldingsSuggestionsVipReady -> sendHoldingsSuggestionsQuestion()

        // In the complete state the remaining-time toast is emitted first, and the question is
        // sent after it.
        ChipKInventoryAiChatUiRequest.ClickedHoldingsSuggestionsVipComplete -> {
            emitHoldingsSuggestionsRemainingTimeToast()
            sendHoldingsSuggestionsQuestion()
        }

        // A civilian user in the complete state is sent to in-app purchase instead of sending a
        // question.
        ChipKInventoryAiChatUiRequest.ClickedHoldingsSuggestionsCivilianComplete -> handleLaunchInAppPurchase()

        ChipKInventoryAiChatUiRequest.ClickedHoldingsSuggestionsCivilianFreeTrial -> {
            // Holdings suggestions are suspended before the send so the trial state is already in
            // place while the question goes out.
            suspendHoldingsSuggestionsForTrial()
            // The Boolean result decides whether the suspension stays. On true it is kept, and on
            // false it is undone just below.
            val hasSentSuccessfully = sendHoldingsSuggestionsQuestion()
            if (!hasSentSuccessfully) {
                // Restores the state from before the suspension so a failed send does not leave
                // holdings suggestions suspended.
                resumeHoldingsSuggestionsFromSuspended()
            }
        }

        is ChipKInventoryAiChatUiRequest.CompleteRendering -> handleCompleteRendering(
            conversationId = request.conversationId
        )

        ChipKInventoryAiChatUiRequest.CheckIsLeavingInGeneratingStatus -> handleCheckIsLeavingInGeneratingStatus()

        ChipKInventoryAiChatUiRequest.ClickImportInventory -> {
            // Handled inline because the view model only emits a one-off event. Launching the
            // import flow is left to whatever collects _uiEvent.
            _uiEvent.emit(ChipKInventoryAiChatUiEvent.LaunchImportInventory)
        }

        is ChipKInventoryAiChatUiRequest.ShowLawInformation -> handleShowLawInformation(
            isVisible = request.isVisible
        )

        is ChipKInventoryAiChatUiRequest.ShowImagePreview -> handleShowImagePreview(
            imageUrl = request.imageUrl
        )

        // Braces here only wrap a single call and do not change behaviour.
        ChipKInventoryAiChatUiRequest.DismissLeaveWhileGeneratingDialog -> {
            handleDismissLeaveWhileGeneratingDialog()
        }

        ChipKInventoryAiChatUiRequest.PullHistoryMessages -> handlePullHistoryMessages()

        is ChipKInventoryAiChatUiRequest.CompleteTriggerLimitMessageLog -> handleCompleteLogEvent(
            conversationId = request.conversationItem.id,
            isTriggerLimitMessageLog = true
        )

        is ChipKInventoryAiChatUiRequest.CompleteGroupStockFocalPointSummaryShowedLog -> handleCompleteLogEvent(
            conversationId = request.conversationId,
            isGroupStockFocalPointSummaryShowedLog = true
        )

        is ChipKInventoryAiChatUiRequest.CompleteInventoryHoldingsSuggestionViewedLog -> handleCompleteLogEvent(
            conversationId = request.conversationId,
            permissionType = request.permissionType
        )

        is ChipKInventoryAiChatUiRequest.CompleteInventoryCivilianStockTrendAlertDetailViewedLog -> handleCompleteLogEvent(
            conversationId = request.conversationId,
            isCivilianStockTrendAlertDetailViewedLog = true
        )

        is ChipKInventoryAiChatUiRequest.SwitchMaterialInfoNotice -> handleSwitchMaterialInfoNotice(
            isVisible = request.visible
        )
    }
}
