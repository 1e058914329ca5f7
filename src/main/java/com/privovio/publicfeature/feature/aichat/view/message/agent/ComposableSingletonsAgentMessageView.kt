/*
 * Holds six composable lambdas, each drawing AgentMessageView with fixed arguments for a different
 * MessageWorkingState. The states are Processing.NewMessageTask, Streaming, Completed, and three
 * Error subtypes: UnexpectedError, QuestionNotSupported and InsufficientPermission. Every lambda
 * shares messageId "preview-id", permission type Vip, a no-op onAction and a full-width
 * ColorFF252525 background. They differ only in message content, actions, isLatest and
 * footerArrowVisibility. Each value is a @JvmField on a singleton object, so it is created once
 * and the same instance is reused on every read.
 */
package com.privovio.publicfeature.feature.aichat.view.message.agent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.aichat.model.extra.AiChatExtraTopic
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentContentBlock
import com.privovio.publicfeature.feature.aichat.model.message.agent.AgentRichText
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.model.question.AiChatQuestion
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

@Suppress("ktlint:standard:function-naming", "ktlint:standard:property-naming")
internal object ComposableSingletonsAgentMessageView {
    @JvmField
    val `lambda-1`: @Composable (() -> Unit) =
        @Composable {
            // An empty AgentMessage paired with Processing.NewMessageTask and no actions shows the
            // message before any content has arrived. The footer arrow is hidden.
            AgentMessageView(
                messageId = "preview-id",
                message = AiChatMessage.AgentMessage(),
                fetchingState = MessageWorkingState.Processing.NewMessageTask,
                botIcon = AiChatMessageIcon.randomIcon,
                actions = emptyList(),
                permissionType = AiChatPermissionType.Vip,
                isLatest = true,
                footerArrowVisibility = false,
                onAction = {},
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(color = ColorFF252525),
            )
        }

    @JvmField
    val `lambda-2`: @Composable (() -> Unit) =
        @Composable {
            // Only the paragraph field is set while the state is Streaming, so this case shows
            // partial plain text still arriving rather than structured blocks.
            AgentMessageView(
                messageId = "preview-id",
                message =
                    AiChatMessage.AgentMessage(
                        paragraph = "正在分析股票資料中，請稍候",
                    ),
                fetchingState = MessageWorkingState.Streaming,
                botIcon = AiChatMessageIcon.randomIcon,
                actions = emptyList(),
                permissionType = AiChatPermissionType.Vip,
                isLatest = true,
                footerArrowVisibility = false,
                onAction = {},
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(color = ColorFF252525),
            )
        }

    @JvmField
    val `lambda-3`: @Composable (() -> Unit) =
        @Composable {
            // This is the only case with non-empty structured content and a non-empty actions
            // list, which makes it the fullest Completed rendering. The blocks run in order: a
            // ParagraphBlock with a null index, a Table, then ExtendQuestions with two
            // AgentGenerated questions.
            AgentMessageView(
                messageId = "preview-id",
                message =
                    AiChatMessage.AgentMessage(
                        structuredContent =
                            listOf(
                                AgentContentBlock.ParagraphBlock(
                                    index = null,
                                    content = AgentRichText.plain("以下是您查詢的股票資訊："),
                                ),
                                AgentContentBlock.Table(
                                    headers = listOf("股票代號", "股票名稱", "漲跌幅"),
                                    rows =
                                        listOf(
                                            listOf("2330", "台積電", "+2.5%"),
                                            listOf("2317", "鴻海", "-1.2%"),
                                            listOf("2454", "聯發科", "+3.8%"),
                                        ),
                                    columns =
                                        listOf(
                                            AgentContentBlock.Table.ColumnAlignment.Left,
                                            AgentContentBlock.Table.ColumnAlignment.Center,
                                            AgentContentBlock.Table.ColumnAlignment.Right,
                                        ),
                                ),
                                AgentContentBlock.ExtendQuestions(
                                    questions =
                                        listOf(
                                            AiChatQuestion.AgentGenerated("台積電近期營收如何？"),
                                            AiChatQuestion.AgentGenerated("半導體產業趨勢分析"),
                                        ),
                                ),
                            ),
                    ),
                fetchingState = MessageWorkingState.Completed,
                botIcon = AiChatMessageIcon.randomIcon,
                actions =
                    listOf(
                        AiChatExtraTopic.MoreQuestion(
                            messageId = "preview-id",
                            moreQuestions =
                                listOf(
                                    AiChatQuestion.AgentGenerated("其他熱門科技股推薦？"),
                                ),
                        ),
                    ),
                permissionType = AiChatPermissionType.Vip,
                isLatest = true,
                footerArrowVisibility = true,
                onAction = {},
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(color = ColorFF252525),
            )
        }

    @JvmField
    val `lambda-4`: @Composable (() -> Unit) =
        @Composable {
            // The UnexpectedError state wraps a plain Throwable whose message is "error". isLatest
            // is false here, and this is the only one of the six lambdas that passes false.
            AgentMessageView(
                messageId = "preview-id",
                message = AiChatMessage.AgentMessage(),
                fetchingState = MessageWorkingState.Error.UnexpectedError(Throwable(message = "error")),
                botIcon = AiChatMessageIcon.randomIcon,
                actions = emptyList(),
                permissionType = AiChatPermissionType.Vip,
                isLatest = false,
                footerArrowVisibility = false,
                onAction = {},
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(color = ColorFF252525),
            )
        }

    @JvmField
    val `lambda-5`: @Composable (() -> Unit) =
        @Composable {
            // QuestionNotSupported is an error state that carries no value. Paired with an empty
            // message, it shows the unsupported-question outcome for the latest message with the
            // footer arrow on.
            AgentMessageView(
                messageId = "preview-id",
                message = AiChatMessage.AgentMessage(),
                fetchingState = MessageWorkingState.Error.QuestionNotSupported,
                botIcon = AiChatMessageIcon.randomIcon,
                actions = emptyList(),
                permissionType = AiChatPermissionType.Vip,
                isLatest = true,
                footerArrowVisibility = true,
                onAction = {},
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(color = ColorFF252525),
            )
        }

    @JvmField
    val `lambda-6`: @Composable (() -> Unit) =
        @Composable {
            // Identical to `lambda-5` except the state is InsufficientPermission. The permission
            // type is still Vip, so this case pairs that error state with a Vip permission value.
            AgentMessageView(
                messageId = "preview-id",
                message = AiChatMessage.AgentMessage(),
                fetchingState = MessageWorkingState.Error.InsufficientPermission,
                botIcon = AiChatMessageIcon.randomIcon,
                actions = emptyList(),
                permissionType = AiChatPermissionType.Vip,
                isLatest = true,
                footerArrowVisibility = true,
                onAction = {},
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(color = ColorFF252525),
            )
        }
}
