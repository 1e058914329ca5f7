/*
 * Routes each request from the chat screen to its matching handler on the view model and passes
 * along the payload the request carries. Because the when is the function's value and has no else
 * branch, every request type needs a branch here.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.twstock

import com.privovio.publicfeature.feature.aichat.screen.chipk.twstock.data.ChipKTwStockAiChatUiRequest

/**
 * Handle All UI Request
 *
 * @param request the request from UI
 */
private suspend fun ChipKTwStockAiChatViewModel.dispatchUiRequest(
    request: ChipKTwStockAiChatUiRequest
) = when (request) {
    is ChipKTwStockAiChatUiRequest.ClickExtendQuestion -> {
        handleClickExtendQuestion(request.question)
    }

    is ChipKTwStockAiChatUiRequest.ClickChangeOtherQuestions -> {
        handleClickChangeOtherQuestions(request.conversationId)
    }

    is ChipKTwStockAiChatUiRequest.ClickMoreQuestion -> {
        // A more-question click goes to the same handler as an extend-question click, so the two
        // behave the same.
        handleClickExtendQuestion(request.question)
    }

    // Requests with no payload are matched by identity instead of by type check, and their
    // handlers take no arguments.
    ChipKTwStockAiChatUiRequest.LaunchCivilianPurchase -> {
        handleLaunchCivilianPurchase()
    }

    is ChipKTwStockAiChatUiRequest.ClickedClickableStock -> {
        handleClickedClickableStock(request.clickableStock)
    }

    is ChipKTwStockAiChatUiRequest.ClickedSimilarStock -> {
        handleClickedSimilarStock(request.similarStock)
    }

    ChipKTwStockAiChatUiRequest.SubmitMessage -> {
        handleSubmitMessage()
    }

    is ChipKTwStockAiChatUiRequest.CompleteRendering -> {
        handleCompleteRendering(request.conversationId)
    }

    // Runs when the user tries to leave while a reply may still be generating.
    ChipKTwStockAiChatUiRequest.CheckIsLeavingInGeneratingStatus -> {
        handleCheckIsLeavingInGeneratingStatus()
    }

    is ChipKTwStockAiChatUiRequest.ShowLawInformation -> {
        handleShowLawInformation(request.isVisible)
    }

    ChipKTwStockAiChatUiRequest.DismissLeaveWhileGeneratingDialog -> {
        handleDismissLeaveWhileGeneratingDialog()
    }

    ChipKTwStockAiChatUiRequest.PullHistoryMessages -> {
        handlePullHistoryMessages()
    }

    ChipKTwStockAiChatUiRequest.CloseTeachBubble -> {
        handleCloseTeachBubble()
    }

    is ChipKTwStockAiChatUiRequest.RetryMessage -> {
        handleRetryMessage(request.conversationId)
    }

    is ChipKTwStockAiChatUiRequest.CompleteTriggerLimitMessageLog -> {
        // This last branch hands the whole conversation item to the handler, not just an id.
        handleCompleteTriggerLimitMessageLog(request.conversationItem)
    }
}
