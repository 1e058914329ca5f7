/*
 * Holds six previews of ClickableStocksMessageView, one per working state: Processing, Streaming,
 * UnexpectedError, QuestionNotSupported, InsufficientPermission and Completed. All six share the
 * same conversation id, the REMOTE icon, both show flags set to true, a no-op action callback and
 * 16dp padding. None of them supplies an extra topic. Only the message contents, messageState and,
 * in one case, permissionType change from one preview to the next. Each preview uses
 * PublicFeatureTheme without a themeType, so it renders with the theme's default type.
 */
package com.privovio.publicfeature.feature.aichat.view.message.clickablestock
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import com.privovio.publicfeature.feature.aichat.model.extra.AiChatExtraTopic
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction
import com.privovio.publicfeature.feature.aichat.view.extra.ExtraTopicsListView
import com.privovio.publicfeature.feature.aichat.view.icon.MessageIconView
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.feature.aichat.view.message.common.CancelledMessageView
import com.privovio.publicfeature.feature.aichat.view.message.common.ExtendQuestionsView
import com.privovio.publicfeature.feature.aichat.view.message.common.InsufficientPermissionView
import com.privovio.publicfeature.feature.aichat.view.message.common.ProcessingMessageView
import com.privovio.publicfeature.feature.aichat.view.message.common.QuestionNotSupportedView
import com.privovio.publicfeature.feature.aichat.view.message.common.RetryMessageView
import com.privovio.publicfeature.feature.aichat.view.message.common.StreamingMessageView
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.ColorFF333333
import com.privovio.publicfeature.ui.foundation.theme.ColorFF36A9EA
import com.privovio.publicfeature.ui.foundation.theme.ColorFFFFFFFF
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * This preview uses the Processing state, so the stock list in the sample data is not drawn. Only
 * the working messages appear.
 */
@Preview
@Composable
private fun ClickableStocksMessageViewProcessingPreview() {
    // No themeType is given here, unlike the material-info previews that pass ChipK.
    PublicFeatureTheme {
        // The Processing state carries two working messages. The tool message has progressValue 0f
        // and is inactive. The reason message has progressValue 0.45f, is active and has an empty
        // description.
        ClickableStocksMessageView(
            conversationId = "preview-conversation-id",
            clickableStockMessage = AiChatMessage.ClickableStockMessage(
                streamingText = "計算種子股群中...",
                isCompleted = false,
                clickableStocks = listOf(
                    AiChatMessage.ClickableStockMessage.ClickableStock(
                        displayText = "聯電",
                        identifier = "2303",
                        canClick = true
                    ),
                    AiChatMessage.ClickableStockMessage.ClickableStock(
                        displayText = "超微",
                        identifier = "0",
                        canClick = false
                    )
                ),
                extendQuestionList = emptyList()
            ),
            messageState = MessageWorkingState.Processing(
                tool = AiChatMessage.WorkingMessage(
                    message = "★ 內建量化分析工具",
                    description = "已用：動量分析",
                    progressValue = 0f,
                    isActive = false
                ),
                reason = AiChatMessage.WorkingMessage(
                    message = "已思考 38 秒",
                    description = "",
                    progressValue = 0.45f,
                    isActive = true
                )
            ),
            messageIcon = AiChatMessageIcon.REMOTE,
            extraTopicList = emptyList(),
            permissionType = AiChatPermissionType.Other(null),
            shouldShowMessageIcon = true,
            shouldShowExtraTopics = true,
            onAiChatUiAction = {},
            modifier = Modifier.padding(16.dp)
        )
    }
}

/**
 * With the Streaming state only "以下是目前相關個股" is drawn. The sample stocks are not visible here.
 */
@Preview
@Composable
private fun ClickableStocksMessageViewStreamingPreview() {
    // This uses the same default theme as every preview in this file.
    PublicFeatureTheme {
        // Streaming is an object with no payload. The message keeps the same two sample stocks as
        // the Completed preview, so only the state differs between them.
        ClickableStocksMessageView(
            conversationId = "preview-conversation-id",
            clickableStockMessage = AiChatMessage.ClickableStockMessage(
                streamingText = "以下是目前相關個股",
                isCompleted = false,
                clickableStocks = listOf(
                    AiChatMessage.ClickableStockMessage.ClickableStock(
                        displayText = "聯電",
                        identifier = "2303",
                        canClick = true
                    ),
                    AiChatMessage.ClickableStockMessage.ClickableStock(
                        displayText = "超微",
                        identifier = "0",
                        canClick = false
                    )
                ),
                extendQuestionList = emptyList()
            ),
            messageState = MessageWorkingState.Streaming,
            messageIcon = AiChatMessageIcon.REMOTE,
            extraTopicList = emptyList(),
            permissionType = AiChatPermissionType.Other(null),
            shouldShowMessageIcon = true,
            shouldShowExtraTopics = true,
            onAiChatUiAction = {},
            modifier = Modifier.padding(16.dp)
        )
    }
}

/**
 * The Unexpected error preview only shows the retry view. The empty stock list and empty text are
 * never read in this state.
 */
@Preview
@Composable
private fun ClickableStocksMessageViewUnexpectedErrorPreview() {
    // This is the same default theme. The message is emptied here because its contents are not
    // read in this state.
    PublicFeatureTheme {
        // UnexpectedError is the state given. Every message field is empty or false, and
        // permissionType is Other(null).
        ClickableStocksMessageView(
            conversationId = "preview-conversation-id",
            clickableStockMessage = AiChatMessage.ClickableStockMessage(
                streamingText = "",
                isCompleted = false,
                clickableStocks = emptyList(),
                extendQuestionList = emptyList()
            ),
            messageState = MessageWorkingState.Error.UnexpectedError,
            messageIcon = AiChatMessageIcon.REMOTE,
            extraTopicList = emptyList(),
            permissionType = AiChatPermissionType.Other(null),
            shouldShowMessageIcon = true,
            shouldShowExtraTopics = true,
            onAiChatUiAction = {},
            modifier = Modifier.padding(16.dp)
        )
    }
}

/**
 * Uses the same empty message and Other(null) permission as the UnexpectedError preview. Only
 * messageState differs, so comparing the two shows how each error state is drawn.
 */
@Preview
@Composable
private fun ClickableStocksMessageViewQuestionNotSupportedPreview() {
    // This is the same default theme as the other previews.
    PublicFeatureTheme {
        // QuestionNotSupported is an object state with no payload.
        ClickableStocksMessageView(
            conversationId = "preview-conversation-id",
            clickableStockMessage = AiChatMessage.ClickableStockMessage(
                streamingText = "",
                isCompleted = false,
                clickableStocks = emptyList(),
                extendQuestionList = emptyList()
            ),
            messageState = MessageWorkingState.Error.QuestionNotSupported,
            messageIcon = AiChatMessageIcon.REMOTE,
            extraTopicList = emptyList(),
            permissionType = AiChatPermissionType.Other(null),
            shouldShowMessageIcon = true,
            shouldShowExtraTopics = true,
            onAiChatUiAction = {},
            modifier = Modifier.padding(16.dp)
        )
    }
}

/**
 * This is the only preview that uses the Vip permission type, to check the insufficient-permission
 * layout.
 */
@Preview
@Composable
private fun ClickableStocksMessageViewVipInsufficientPermissionPreview() {
    // This is the same default theme. Only permissionType changes from the error previews above.
    PublicFeatureTheme {
        // InsufficientPermission is paired with AiChatPermissionType.Vip, where the other previews
        // pass Other(null).
        ClickableStocksMessageView(
            conversationId = "preview-conversation-id",
            clickableStockMessage = AiChatMessage.ClickableStockMessage(
                streamingText = "",
                isCompleted = false,
                clickableStocks = emptyList(),
                extendQuestionList = emptyList()
            ),
            messageState = MessageWorkingState.Error.InsufficientPermission,
            messageIcon = AiChatMessageIcon.REMOTE,
            extraTopicList = emptyList(),
            permissionType = AiChatPermissionType.Vip,
            shouldShowMessageIcon = true,
            shouldShowExtraTopics = true,
            onAiChatUiAction = {},
            modifier = Modifier.padding(16.dp)
        )
    }
}

/**
 * isCompleted is false here, but the Completed state alone decides that the stock line is drawn.
 * The preview shows 聯電 as a link and 超微 as plain text, separated by " / ".
 */
@Preview
@Composable
private fun ClickableStocksMessageViewCompletedPreview() {
    // This is the same default theme as every other preview here.
    PublicFeatureTheme {
        // Two sample stocks are given. 聯電 has identifier 2303 and canClick true. 超微 has identifier
        // 0 and canClick false. The canClick flag is what separates the link entry from the plain
        // one.
        ClickableStocksMessageView(
            conversationId = "preview-conversation-id",
            clickableStockMessage = AiChatMessage.ClickableStockMessage(
                streamingText = "以下是目前相關個股",
                isCompleted = false,
                clickableStocks = listOf(
                    AiChatMessage.ClickableStockMessage.ClickableStock(
                        displayText = "聯電",
                        identifier = "2303",
                        canClick = true
                    ),
                    AiChatMessage.ClickableStockMessage.ClickableStock(
                        displayText = "超微",
                        identifier = "0",
                        canClick = false
                    )
                ),
                extendQuestionList = emptyList()
            ),
            messageState = MessageWorkingState.Completed,
            messageIcon = AiChatMessageIcon.REMOTE,
            extraTopicList = emptyList(),
            permissionType = AiChatPermissionType.Other(null),
            shouldShowMessageIcon = true,
            shouldShowExtraTopics = true,
            onAiChatUiAction = {},
            modifier = Modifier.padding(16.dp)
        )
    }
}
