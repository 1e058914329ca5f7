/*
 * Holds ready-made composable lambdas, each drawing one SimilarStockMessageView preview in a
 * different working state. Every lambda uses the message id "preview-id", the Vip permission type,
 * a no-op onUiAction and a full-width modifier on the ColorFF252525 background. The lambdas differ
 * only in workingState, message text, stock list, extra topics and the showMoreQuestions and
 * showTranslation flags. No state is shared between them, so they can be invoked in any order.
 */
package com.privovio.publicfeature.feature.aichat.view.message.similarstock

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.aichat.model.extra.AiChatExtraTopic
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.message.stock.SimilarStock
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * Each property stores a single lambda instance on the object, so every caller that reads a
 * property gets the same reference instead of a newly built lambda.
 */
internal object ComposableSingletonsSimilarStockMessageViewKt {
    /**
     * Covers the NewMessageTask processing state with empty text and no stocks. showMoreQuestions
     * is true but the question list is empty, so there are no questions for that flag to reveal.
     */
    val lambda_1_newMessageTaskPreview: @Composable () -> Unit = {
        val messageId = "preview-id"
        val modifier = Modifier.fillMaxWidth().background(ColorFF252525)
        SimilarStockMessageView(messageId, message = AiChatMessage.SimilarStockMessage("", moreQuestions = emptyList(), stocks = emptyList()), workingState = MessageWorkingState.Processing.NewMessageTask, messageIcon = AiChatMessageIcon.randomIcon, extraTopics = emptyList(), permissionType = AiChatPermissionType.Vip, showMoreQuestions = true, showTranslation = false, onUiAction = {}, modifier = modifier)
    }

    /**
     * Wraps a plain Throwable("Error") in UnexpectedError. This is the only preview where
     * showMoreQuestions is false, and both flags are off.
     */
    val lambda_2_unexpectedErrorPreview: @Composable () -> Unit = {
        val messageId = "preview-id"
        val workingState = MessageWorkingState.Error.UnexpectedError(Throwable("Error"))
        val modifier = Modifier.fillMaxWidth().background(ColorFF252525)
        SimilarStockMessageView(messageId, message = AiChatMessage.SimilarStockMessage("", moreQuestions = emptyList(), stocks = emptyList()), workingState = workingState, messageIcon = AiChatMessageIcon.randomIcon, extraTopics = emptyList(), permissionType = AiChatPermissionType.Vip, showMoreQuestions = false, showTranslation = false, onUiAction = { }, modifier = modifier)
    }

    /**
     * Covers QuestionNotSupported with both flags on, so the error state is drawn while
     * translation and more-questions are enabled but there is no content.
     */
    val lambda_3_questionNotSupportedPreview: @Composable () -> Unit = {
        val messageId = "preview-id"
        val workingState = MessageWorkingState.Error.QuestionNotSupported
        val modifier = Modifier.fillMaxWidth().background(ColorFF252525)
        SimilarStockMessageView(messageId, message = AiChatMessage.SimilarStockMessage("", moreQuestions = emptyList(), stocks = emptyList()), workingState = workingState, messageIcon = AiChatMessageIcon.randomIcon, extraTopics = emptyList(), permissionType = AiChatPermissionType.Vip, showMoreQuestions = true, showTranslation = true, onUiAction = { }, modifier = modifier)
    }

    /**
     * permissionType stays Vip even though the state is InsufficientPermission, so in this preview
     * the error comes only from workingState and not from the permission argument.
     */
    val lambda_4_insufficientPermissionPreview: @Composable () -> Unit = {
        val messageId = "preview-id"
        val workingState = MessageWorkingState.Error.InsufficientPermission
        val modifier = Modifier.fillMaxWidth().background(ColorFF252525)
        SimilarStockMessageView(messageId, message = AiChatMessage.SimilarStockMessage("", moreQuestions = emptyList(), stocks = emptyList()), workingState = workingState, messageIcon = AiChatMessageIcon.randomIcon, extraTopics = emptyList(), permissionType = AiChatPermissionType.Vip, showMoreQuestions = true, showTranslation = true, onUiAction = { }, modifier = modifier)
    }

    /**
     * Streaming is the only state here with non-empty text and no stocks. It shows a partial reply
     * in mid-stream, with showTranslation off.
     */
    val lambda_5_streamingPreview: @Composable () -> Unit = {
        val messageId = "preview-id"
        val modifier = Modifier.fillMaxWidth().background(ColorFF252525)
        SimilarStockMessageView(messageId, message = AiChatMessage.SimilarStockMessage("這是一段純文字訊息串流中部分", moreQuestions = emptyList(), stocks = emptyList()), workingState = MessageWorkingState.Streaming, messageIcon = AiChatMessageIcon.randomIcon, extraTopics = emptyList(), permissionType = AiChatPermissionType.Vip, showMoreQuestions = true, showTranslation = false, onUiAction = { }, modifier = modifier)
    }

    /**
     * The fullest case: Completed, with two stocks, two suggested questions and both flags on. The
     * same two AgentGenerated questions are passed twice, in the message's moreQuestions and in a
     * MoreQuestion extra topic. That topic uses the same messageId as the view, so both sources
     * carry matching data. The stocks are listed in falling similarity, 0.9234 then 0.8543. The
     * first has negative ups and ratio (-3.0, -0.5) and the second positive ones (1.5, 1.38), so
     * both signs are rendered.
     */
    val lambda_6_completedPreview: @Composable () -> Unit = {
        val messageId = "preview-id"
        val modifier = Modifier.fillMaxWidth().background(ColorFF252525)
        
        // 測試資料：回傳相似股票
        val stocks = listOf(
            SimilarStock(
                stockId = "2330",
                stockName = "台積電",
                type = SimilarStock.Type.Stock,
                similarity = 0.9234,
                content = "半導體製造業、電子零組件",
                closingPrice = 599.0,
                ups = -3.0,
                ratio = -0.5
            ),
            SimilarStock(
                stockId = "2317",
                stockName = "鴻海",
                type = SimilarStock.Type.Stock,
                similarity = 0.8543,
                content = "電子零組件、電子通路業",
                closingPrice = 110.5,
                ups = 1.5,
                ratio = 1.38
            )
        )
        SimilarStockMessageView(messageId, message = AiChatMessage.SimilarStockMessage(
            "",
            moreQuestions = listOf(
                AiChatQuestion.AgentGenerated("請幫我分析這些股票的投資價值。"),
                AiChatQuestion.AgentGenerated("這些股票的歷史走勢如何？")
            ),
            stocks = stocks,
        ), workingState = MessageWorkingState.Completed, messageIcon = AiChatMessageIcon.randomIcon, extraTopics = listOf(
            AiChatExtraTopic.MoreQuestion(
                messageId = messageId,
                list = listOf(
                    AiChatQuestion.AgentGenerated("請幫我分析這些股票的投資價值。"),
                    AiChatQuestion.AgentGenerated("這些股票的歷史走勢如何？")
                )
            )
        ), permissionType = AiChatPermissionType.Vip, showMoreQuestions = true, showTranslation = true, onUiAction = { }, modifier = modifier)
    }
}
