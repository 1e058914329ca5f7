/*
 * Routes each UI request from the chat screen to the view-model handler that serves it, passing on
 * only the fields that handler needs, such as a conversation id, question, stock or image path.
 * Requests without data are matched by equality and those with data by type check. Several
 * requests share a handler: ClickMoreQuestion uses the extend-question handler, and the four
 * Complete…Log requests all reach handleCompleteLogEvent, differing only in which flag or
 * permission type they set. As a suspend function it must be called from a coroutine.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.twstock

import com.privovio.publicfeature.feature.aichat.screen.chipk.twstock.data.ChipKTwStockAiChatUiRequest

private suspend fun ChipKTwStockAiChatViewModel.handleUiRequest(uiRequest: ChipKTwStockAiChatUiRequest) {
    when (uiRequest) {
        is ChipKTwStockAiChatUiRequest.RetryMessage -> {
            handleRetryMessage(conversationId = uiRequest.conversationId)
        }

        is ChipKTwStockAiChatUiRequest.ClickExtendQuestion -> {
            handleClickExtendQuestion(uiRequest.question)
        }

        is ChipKTwStockAiChatUiRequest.ClickedSimilarStock -> {
            handleClickedSimilarStock(uiRequest.similarStock)
        }

        is ChipKTwStockAiChatUiRequest.ClickedClickableStock -> {
            handleClickedClickableStock(uiRequest.clickableStock)
        }

        // Requests without a payload are singletons, so they are matched by value instead of with
        // is. If one of them later gains data, its branch must become an is check.
        ChipKTwStockAiChatUiRequest.LaunchCivilianPurchase -> {
            handleLaunchCivilianPurchase()
        }

        is ChipKTwStockAiChatUiRequest.ClickMoreQuestion -> {
            // Reuses handleClickExtendQuestion, so a more-question click and an extend-question
            // click behave the same, and any change there affects both.
            handleClickExtendQuestion(uiRequest.question)
        }

        is ChipKTwStockAiChatUiRequest.ClickChangeOtherQuestions -> {
            handleClickChangeOtherQuestions(uiRequest.conversationId)
        }

        ChipKTwStockAiChatUiRequest.SubmitMessage -> {
            handleSubmitMessage()
        }

        ChipKTwStockAiChatUiRequest.CancelGenerating -> {
            onCancelGenerating()
        }

        ChipKTwStockAiChatUiRequest.ClickImageEntry -> {
            handleClickImageEntry()
        }

        ChipKTwStockAiChatUiRequest.ClickInputImage -> {
            handleClickInputImage()
        }

        is ChipKTwStockAiChatUiRequest.ImageEdited -> {
            handleImageEdited(imageFilePath = uiRequest.imageFilePath)
        }

        ChipKTwStockAiChatUiRequest.RemoveInputImage -> {
            handleRemoveInputImage()
        }

        is ChipKTwStockAiChatUiRequest.CompleteRendering -> {
            handleCompleteRendering(conversationId = uiRequest.conversationId)
        }

        ChipKTwStockAiChatUiRequest.CheckIsLeavingInGeneratingStatus -> {
            handleCheckIsLeavingInGeneratingStatus()
        }

        is ChipKTwStockAiChatUiRequest.ShowLawInformation -> {
            handleShowLawInformation(isVisible = uiRequest.isVisible)
        }

        is ChipKTwStockAiChatUiRequest.ShowImagePreview -> {
            handleShowImagePreview(imageUrl = uiRequest.imageUrl)
        }

        ChipKTwStockAiChatUiRequest.DismissLeaveWhileGeneratingDialog -> {
            handleDismissLeaveWhileGeneratingDialog()
        }

        // No range or cursor is passed, so handlePullHistoryMessages decides which history page is
        // loaded.
        ChipKTwStockAiChatUiRequest.PullHistoryMessages -> {
            handlePullHistoryMessages()
        }

        // This is the last branch with its own handler. The log-completion requests after it each
        // pass a conversation id plus exactly one other named argument to handleCompleteLogEvent.
        ChipKTwStockAiChatUiRequest.CloseTeachBubble -> {
            handleCloseTeachBubble()
        }

        is ChipKTwStockAiChatUiRequest.CompleteTriggerLimitMessageLog -> handleCompleteLogEvent(
            conversationId = uiRequest.conversationItem.id,
            isCompleteTriggerLimitMessageLogEvent = true,
        )

        is ChipKTwStockAiChatUiRequest.CompleteGroupStockFocalPointSummaryShowedLog -> handleCompleteLogEvent(
            conversationId = uiRequest.conversationId,
            isCompleteGroupStockFocalPointSummaryShowedLogEvent = true,
        )

        is ChipKTwStockAiChatUiRequest.CompleteInventoryHoldingsSuggestionViewedLog -> handleCompleteLogEvent(
            conversationId = uiRequest.conversationId,
            inventoryHoldingsSuggestionPermissionType = uiRequest.permissionType,
        )

        is ChipKTwStockAiChatUiRequest.CompleteInventoryCivilianStockTrendAlertDetailViewedLog -> handleCompleteLogEvent(
            conversationId = uiRequest.conversationId,
            isCompleteInventoryCivilianStockTrendAlertDetailViewedLogEvent = true,
        )
    }
}
