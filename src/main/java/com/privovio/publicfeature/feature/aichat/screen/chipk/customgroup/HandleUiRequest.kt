/*
 * Routes each UI request to the ViewModel's matching handler. Each request runs in its own
 * coroutine launched in viewModelScope, so suspending handlers work and are cancelled along with
 * the ViewModel. Because every request gets a separate launch, a handler that suspends does not
 * hold back later requests, and this function fixes no order in which their effects finish. Four
 * stock-click requests share emitNavigateToStock, and two log requests share
 * handleCompleteLogEvent.
 */
package com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup

import androidx.lifecycle.viewModelScope
import com.privovio.publicfeature.feature.aichat.screen.chipk.customgroup.data.ChipKCustomGroupAiChatUiRequest
import kotlinx.coroutines.launch

/**
 * 處理來自 UI 的事件
 */
internal fun ChipKCustomGroupAiChatViewModel.handleUiRequest(request: ChipKCustomGroupAiChatUiRequest) {
    // This launch creates one coroutine per request, and the caller returns immediately. An
    // exception from a handler goes to viewModelScope's handling rather than back to the caller.
    viewModelScope.launch {
        when (request) {
            // Requests that carry no data are objects, so they are matched by equality without is.
            ChipKCustomGroupAiChatUiRequest.CancelGenerating -> onCancelGenerating()

            is ChipKCustomGroupAiChatUiRequest.ClickExtendQuestion -> {
                handleClickExtendQuestion(request.question)
            }

            ChipKCustomGroupAiChatUiRequest.ClickImageEntry -> {
                handleClickImageEntry()
            }

            ChipKCustomGroupAiChatUiRequest.ClickInputImage -> {
                handleClickInputImage()
            }

            is ChipKCustomGroupAiChatUiRequest.ClickedClickableStock -> {
                // A stock whose canClick is false is ignored, and no navigation event is emitted
                // for it.
                if (request.clickableStock.canClick) {
                    emitNavigateToStock(
                        stockId = request.clickableStock.stockId,
                        stockName = request.clickableStock.stockName
                    )
                }
            }

            is ChipKCustomGroupAiChatUiRequest.ClickedSimilarStock -> {
                // Similar-stock and daily-summary clicks navigate unconditionally, without any
                // canClick check.
                emitNavigateToStock(
                    stockId = request.similarStock.stockId,
                    stockName = request.similarStock.stockName
                )
            }

            is ChipKCustomGroupAiChatUiRequest.ClickedStockDailySummary -> {
                emitNavigateToStock(
                    stockId = request.stockDailySummary.stockId,
                    stockName = request.stockDailySummary.stockName,
                )
            }

            is ChipKCustomGroupAiChatUiRequest.ClickedStockFocalPointSummary -> {
                // Only this path forwards signalType, and the other navigation calls omit it.
                emitNavigateToStock(
                    stockId = request.stockFocalPointSummary.stockId,
                    stockName = request.stockFocalPointSummary.stockName,
                    signalType = request.stockFocalPointSummary.signalType
                )
            }

            is ChipKCustomGroupAiChatUiRequest.ChangedStockFocalPointSummaryShowStatus -> {
                handleChangedStockFocalPointSummaryShowStatus(request.conversationId)
            }

            is ChipKCustomGroupAiChatUiRequest.RetryMessage -> {
                handleRetryMessage(request.conversationId)
            }

            ChipKCustomGroupAiChatUiRequest.SubmitMessage -> {
                handleSubmitMessage()
            }

            ChipKCustomGroupAiChatUiRequest.RemoveInputImage -> {
                handleRemoveInputImage()
            }

            ChipKCustomGroupAiChatUiRequest.LaunchCivilianPurchase -> {
                handleLaunchCivilianPurchase()
            }

            is ChipKCustomGroupAiChatUiRequest.ImageEdited -> {
                handleImageEdited(request.imageFilePath)
            }

            is ChipKCustomGroupAiChatUiRequest.SwitchDropDownExpanded -> {
                handleSwitchDropDownExpanded(request.expanded)
            }

            is ChipKCustomGroupAiChatUiRequest.SelectCustomGroup -> {
                handleSelectCustomGroup(request.item)
            }

            is ChipKCustomGroupAiChatUiRequest.CompleteRendering -> {
                handleCompleteRendering(request.conversationId)
            }

            ChipKCustomGroupAiChatUiRequest.CheckIsLeavingInGeneratingStatus -> {
                handleCheckIsLeavingInGeneratingStatus()
            }

            is ChipKCustomGroupAiChatUiRequest.ShowLawInformation -> {
                handleShowLawInformation(request.isVisible)
            }

            is ChipKCustomGroupAiChatUiRequest.ShowImagePreview -> {
                handleShowImagePreview(request.imageUrl)
            }

            ChipKCustomGroupAiChatUiRequest.DismissLeaveWhileGeneratingDialog -> {
                handleDismissLeaveWhileGeneratingDialog()
            }

            ChipKCustomGroupAiChatUiRequest.PullHistoryMessages -> {
                handlePullHistoryMessages()
            }

            is ChipKCustomGroupAiChatUiRequest.SwitchMaterialInfoNotice -> {
                handleSwitchMaterialInfoNotice(request.visible)
            }

            is ChipKCustomGroupAiChatUiRequest.CompleteGroupStockFocalPointSummaryShowedLog -> {
                // Both log requests go to handleCompleteLogEvent, and the named boolean flag tells
                // it which event completed.
                handleCompleteLogEvent(
                    conversationId = request.conversationId,
                    isShowedGroupStockFocalPointSummary = true
                )
            }

            is ChipKCustomGroupAiChatUiRequest.CompleteTriggerLimitMessageLog -> {
                // This request carries a whole conversation item, so its id is read here to pass
                // the same kind of conversationId that the other log request supplies directly.
                handleCompleteLogEvent(
                    conversationId = request.conversationItem.id,
                    isTriggerLimitMessage = true
                )
            }
        }
    }
}
