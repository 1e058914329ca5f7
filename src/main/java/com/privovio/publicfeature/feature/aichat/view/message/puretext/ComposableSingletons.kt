/*
 * Renders PureTextMessageView at design time in six private previews, one for each working state:
 * processing, streaming, unexpected error, question not supported, insufficient permission and
 * completed. Each preview builds its own PureTextMessage sample and calls the view directly, so no
 * state is shared and call order does not matter. Every call passes the same messageId
 * "preview-id", Vip level, a no-op goILPermission callback and a full-width ColorFF252525
 * background. Only the message fields, working state, prompt, isAutoHide and showMoreQuestion vary
 * between previews.
 */
package com.privovio.publicfeature.feature.aichat.view.message.puretext

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.aichat.model.extra.AiChatExtraTopic
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * Preview
 */
@Preview
@Composable
private fun TextMessageViewPreview() {
    // Only thinkingContent is set and content keeps its default, so this case shows thinking text
    // with no answer body under a Processing state.
    val sampleMessage = AiChatMessage.PureTextMessage(
        recommendQuestions = emptyList(),
        thinkingContent = "這是一段純文字訊息的開始部分。"
    )

    // An empty prompt list and showMoreQuestion set to false keep any extra-question area out of
    // this preview.
    PureTextMessageView(
        messageId = "preview-id",
        message = sampleMessage,
        workingState = MessageWorkingState.Processing.NewMessageTask,
        assistantIcon = AiChatMessageIcon.randomIcon,
        prompt = emptyList(),
        level = AiChatPermissionType.Vip,
        isAutoHide = true,
        showMoreQuestion = false,
        goILPermission = {},
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF252525)
    )
}

/**
 * Renders the same view mid-stream, with answer text and no thinking text.
 */
@Preview
@Composable
private fun TextMessageViewStreamingPreview() {
    // This sample fills content instead of thinkingContent, the opposite of the processing
    // preview.
    val sampleMessage = AiChatMessage.PureTextMessage(
        content = "這是一段純文字訊息串流中部分",
        recommendQuestions = emptyList()
    )

    // Streaming is passed as a plain state object, with no payload.
    PureTextMessageView(
        messageId = "preview-id",
        message = sampleMessage,
        workingState = MessageWorkingState.Streaming,
        assistantIcon = AiChatMessageIcon.randomIcon,
        prompt = emptyList(),
        level = AiChatPermissionType.Vip,
        isAutoHide = true,
        showMoreQuestion = false,
        goILPermission = {},
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF252525)
    )
}

/**
 * Renders the error path that carries a Throwable.
 */
@Preview
@Composable
private fun TextMessageViewUnexpectedErrorPreview() {
    // The message carries no text at all, so only the error state drives what appears.
    val sampleMessage = AiChatMessage.PureTextMessage(
        recommendQuestions = emptyList()
    )
    // This is the only preview that passes isAutoHide as false; the others pass true.
    PureTextMessageView(
        messageId = "preview-id",
        message = sampleMessage,
        workingState = MessageWorkingState.Error.UnexpectedError(
            Throwable("error")
        ),
        assistantIcon = AiChatMessageIcon.randomIcon,
        prompt = emptyList(),
        level = AiChatPermissionType.Vip,
        isAutoHide = false,
        showMoreQuestion = false,
        goILPermission = {},
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF252525)
    )
}

/**
 * Renders the error state for an unsupported question.
 */
@Preview
@Composable
private fun TextMessageViewQuestionNotSupportedPreview() {
    // The message is again empty; only the working state differs from the neighbouring error
    // previews.
    val sampleMessage = AiChatMessage.PureTextMessage(
        recommendQuestions = emptyList()
    )
    // showMoreQuestion is true even though prompt is empty, which covers that flag with nothing to
    // list.
    PureTextMessageView(
        messageId = "preview-id",
        message = sampleMessage,
        workingState = MessageWorkingState.Error.QuestionNotSupported,
        assistantIcon = AiChatMessageIcon.randomIcon,
        prompt = emptyList(),
        level = AiChatPermissionType.Vip,
        isAutoHide = true,
        showMoreQuestion = true,
        goILPermission = {},
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF252525)
    )
}

/**
 * Renders the permission error while level is still Vip, so the state and the level disagree here.
 */
@Preview
@Composable
private fun TextMessageViewInsufficientPermissionPreview() {
    // The message is empty, as in the other error previews.
    val sampleMessage = AiChatMessage.PureTextMessage(
        recommendQuestions = emptyList()
    )
    // goILPermission is a no-op, so a tap that triggers it does nothing in the preview.
    PureTextMessageView(
        messageId = "preview-id",
        message = sampleMessage,
        workingState = MessageWorkingState.Error.InsufficientPermission,
        assistantIcon = AiChatMessageIcon.randomIcon,
        prompt = emptyList(),
        level = AiChatPermissionType.Vip,
        isAutoHide = true,
        showMoreQuestion = true,
        goILPermission = {},
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF252525)
    )
}

/**
 * Renders a finished message that has both question sources filled in.
 */
@Preview
@Composable
private fun TextMessageViewQuickInsightPreview() {
    // The three QuickInsight entries are all Head nodes with a null chatId. They differ in
    // createAt (1, 2, 3), so no two share the same chatId/createAt pair.
    val quickInsight = listOf(
        AiChatQuestion.QuickInsight(
            question = "台股今天為什麼會上漲？",
            content = "",
            questionKey = AiChatQuestion.QuickInsight.QuestionKey(
                chatId = null,
                createAt = 1
            ),
            nodeType = AiChatQuestion.QuickInsight.NodeType.Head,
            characterRefs = emptyList(),
            subQuestions = emptyList(),
            isStreaming = false
        ),
        AiChatQuestion.QuickInsight(
            question = "明天的投資建議是什麼？",
            content = "",
            questionKey = AiChatQuestion.QuickInsight.QuestionKey(
                chatId = null,
                createAt = 2
            ),
            nodeType = AiChatQuestion.QuickInsight.NodeType.Head,
            characterRefs = emptyList(),
            subQuestions = emptyList(),
            isStreaming = false
        ),
        AiChatQuestion.QuickInsight(
            question = "近期有哪些熱門股票？",
            content = "",
            questionKey = AiChatQuestion.QuickInsight.QuestionKey(
                chatId = null,
                createAt = 3
            ),
            nodeType = AiChatQuestion.QuickInsight.NodeType.Head,
            characterRefs = emptyList(),
            subQuestions = emptyList(),
            isStreaming = false
        )
    )
    // The messageId of this MoreQuestion matches the "preview-id" passed to the view below. It
    // wraps three AgentGenerated questions.
    val recommendQuestions = listOf(
        AiChatExtraTopic.MoreQuestion(
            messageId = "preview-id",
            questions = listOf(
                AiChatQuestion.AgentGenerated("請問今天的股市表現如何？"),
                AiChatQuestion.AgentGenerated("有哪些股票值得關注？"),
                AiChatQuestion.AgentGenerated("未來一週的市場趨勢預測是什麼？")
            )
        )
    )
    // The QuickInsight list goes into the message's recommendQuestions. The MoreQuestion list goes
    // separately into prompt, so the two sources reach the view by different routes.
    val sampleMessage = AiChatMessage.PureTextMessage(
        recommendQuestions = quickInsight,
        thinkingContent = "這是一段純文字訊息的開始部分。"
    )
    // Completed with showMoreQuestion set to true is the only case that passes a non-empty prompt.
    PureTextMessageView(
        messageId = "preview-id",
        message = sampleMessage,
        workingState = MessageWorkingState.Completed,
        assistantIcon = AiChatMessageIcon.randomIcon,
        prompt = recommendQuestions,
        level = AiChatPermissionType.Vip,
        isAutoHide = true,
        showMoreQuestion = true,
        goILPermission = {},
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF252525)
    )
}
