/*
 * Supplies ready-made composable lambdas that each render PureTextMessageView with one sample
 * message and one MessageWorkingState. Each lambda builds an AiChatMessage.PureTextMessage and
 * sets the working state, the completion flag and the width flag. It also passes the same values
 * to every call: the "preview-id" message id, the icon from AiChatMessageIcon.randomIcon, Vip
 * permission, a click handler that does nothing, and a full-width modifier painted with
 * ColorFF252525. The lambdas share no mutable state, so they can be composed in any order or on
 * their own.
 */
package com.privovio.publicfeature.feature.aichat.view.message.puretext

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.privovio.publicfeature.feature.aichat.model.extra.AiChatExtraTopic
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * Preview contents of [PureTextMessageView] for each message working state.
 */
internal object `ComposableSingletons$PureTextMessageViewKt` {
    /**
     * Streaming case: it sets only streamingTextContent, not textContent, and pairs it with
     * isMessageComplete false. The view therefore gets a reply that is still arriving, with no
     * quick insights or extra topics to draw.
     */
    val `lambda$279906745`: @Composable () -> Unit = {
        PureTextMessageView(
            messageId = "preview-id",
            message = AiChatMessage.PureTextMessage(
                streamingTextContent = "這是一段純文字訊息串流中部分",
                quickInsights = emptyList()
            ),
            messageWorkingState = MessageWorkingState.Streaming,
            messageIcon = AiChatMessageIcon.randomIcon,
            extraTopics = emptyList(),
            permissionType = AiChatPermissionType.Vip,
            isMessageComplete = false,
            shouldFillMaxWidth = true,
            onQuestionClicked = {},
            modifier = Modifier.fillMaxWidth().background(ColorFF252525)
        )
    }

    /**
     * Processing.NewMessageTask case: it sets textContent instead of streamingTextContent, still
     * with isMessageComplete false. This shows the view holding the opening text of a message
     * whose task is still running.
     */
    val `lambda$557598808`: @Composable () -> Unit = {
        PureTextMessageView(
            messageId = "preview-id",
            message = AiChatMessage.PureTextMessage(
                quickInsights = emptyList(),
                textContent = "這是一段純文字訊息的開始部分。"
            ),
            messageWorkingState = MessageWorkingState.Processing.NewMessageTask,
            messageIcon = AiChatMessageIcon.randomIcon,
            extraTopics = emptyList(),
            permissionType = AiChatPermissionType.Vip,
            isMessageComplete = false,
            shouldFillMaxWidth = true,
            onQuestionClicked = {},
            modifier = Modifier.fillMaxWidth().background(ColorFF252525)
        )
    }

    /**
     * UnexpectedError case: the error wraps a Throwable whose message is "error", and the message
     * carries no text. This is the only lambda that passes shouldFillMaxWidth false, while the
     * modifier itself still applies fillMaxWidth. It therefore shows how the view's own width flag
     * behaves apart from the caller's modifier.
     */
    val `lambda$_982478652`: @Composable () -> Unit = {
        PureTextMessageView(
            messageId = "preview-id",
            message = AiChatMessage.PureTextMessage(quickInsights = emptyList()),
            messageWorkingState = MessageWorkingState.Error.UnexpectedError(Throwable("error")),
            messageIcon = AiChatMessageIcon.randomIcon,
            extraTopics = emptyList(),
            permissionType = AiChatPermissionType.Vip,
            shouldFillMaxWidth = false,
            isMessageComplete = false,
            onQuestionClicked = {},
            modifier = Modifier.fillMaxWidth().background(ColorFF252525)
        )
    }

    /**
     * QuestionNotSupported case: the message is empty but isMessageComplete is true. The error
     * state is shown as a finished reply rather than one still in progress.
     */
    val `lambda$1908680330`: @Composable () -> Unit = {
        PureTextMessageView(
            messageId = "preview-id",
            message = AiChatMessage.PureTextMessage(quickInsights = emptyList()),
            messageWorkingState = MessageWorkingState.Error.QuestionNotSupported,
            messageIcon = AiChatMessageIcon.randomIcon,
            extraTopics = emptyList(),
            permissionType = AiChatPermissionType.Vip,
            shouldFillMaxWidth = true,
            isMessageComplete = true,
            onQuestionClicked = {},
            modifier = Modifier.fillMaxWidth().background(ColorFF252525)
        )
    }

    /**
     * Completed case, the fullest one: it has text content plus three QuickInsight entries and one
     * MoreQuestion extra topic. Each insight is a Head node with an empty answer and no nested
     * questions, and its QuestionKey has a null first argument and a second argument of 1, 2 or 3,
     * so every entry differs. The MoreQuestion uses the same "preview-id" as messageId and lists
     * three AgentGenerated questions. Any question click goes to the no-op onQuestionClicked.
     */
    val `lambda$_883770320`: @Composable () -> Unit = {
        PureTextMessageView(
            messageId = "preview-id",
            message = AiChatMessage.PureTextMessage(
                quickInsights = listOf(
                    AiChatQuestion.QuickInsight(
                        questionContent = "台股今天為什麼會上漲？",
                        answerContent = "",
                        questionKey = AiChatQuestion.QuickInsight.QuestionKey(null, 1),
                        type = AiChatQuestion.QuickInsight.NodeType.Head,
                        recommendIdList = emptyList(),
                        questions = emptyList(),
                        isRiskMessage = false
                    ),
                    AiChatQuestion.QuickInsight(
                        questionContent = "明天的投資建議是什麼？",
                        answerContent = "",
                        questionKey = AiChatQuestion.QuickInsight.QuestionKey(null, 2),
                        type = AiChatQuestion.QuickInsight.NodeType.Head,
                        recommendIdList = emptyList(),
                        questions = emptyList(),
                        isRiskMessage = false
                    ),
                    AiChatQuestion.QuickInsight(
                        questionContent = "近期有哪些熱門股票？",
                        answerContent = "",
                        questionKey = AiChatQuestion.QuickInsight.QuestionKey(null, 3),
                        type = AiChatQuestion.QuickInsight.NodeType.Head,
                        recommendIdList = emptyList(),
                        questions = emptyList(),
                        isRiskMessage = false
                    )
                ),
                textContent = "這是一段純文字訊息的開始部分。"
            ),
            messageWorkingState = MessageWorkingState.Completed,
            messageIcon = AiChatMessageIcon.randomIcon,
            extraTopics = listOf(
                AiChatExtraTopic.MoreQuestion(
                    messageId = "preview-id",
                    questions = listOf(
                        AiChatQuestion.AgentGenerated(content = "請問今天的股市表現如何？"),
                        AiChatQuestion.AgentGenerated(content = "有哪些股票值得關注？"),
                        AiChatQuestion.AgentGenerated(content = "未來一週的市場趨勢預測是什麼？")
                    )
                )
            ),
            permissionType = AiChatPermissionType.Vip,
            shouldFillMaxWidth = true,
            isMessageComplete = true,
            onQuestionClicked = {},
            modifier = Modifier.fillMaxWidth().background(ColorFF252525)
        )
    }

    /**
     * InsufficientPermission case: the error state is set on its own, while permissionType stays
     * Vip as in every other lambda. This preview shows the permission error with an empty,
     * completed message, whatever the permission type passed in.
     */
    val `lambda$_254148276`: @Composable () -> Unit = {
        PureTextMessageView(
            messageId = "preview-id",
            message = AiChatMessage.PureTextMessage(quickInsights = emptyList()),
            messageWorkingState = MessageWorkingState.Error.InsufficientPermission,
            messageIcon = AiChatMessageIcon.randomIcon,
            extraTopics = emptyList(),
            permissionType = AiChatPermissionType.Vip,
            shouldFillMaxWidth = true,
            isMessageComplete = true,
            onQuestionClicked = {},
            modifier = Modifier.fillMaxWidth().background(ColorFF252525)
        )
    }
}
