/*
 * Renders one AI chat message that carries a group of per-stock daily summaries, laid out as a row
 * with an avatar slot and a content column. The content column shows a message body chosen from
 * the working state and, below it, an optional list of follow-up topics. Every child view reports
 * user actions through the one onAiChatUiAction callback passed in here. In the completed state, a
 * tap on a summary tag is wrapped into a ClickedStockDailySummary action before it reaches that
 * callback.
 */
package com.privovio.publicfeature.feature.aichat.view.message.summary.common.daily

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.aichat.model.extra.AiChatExtraTopic
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockDailySummary
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.view.data.AiChatUiAction
import com.privovio.publicfeature.feature.aichat.view.extra.ExtraTopicsListView
import com.privovio.publicfeature.feature.aichat.view.icon.MessageIconView
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.feature.aichat.view.message.common.CancelledMessageView
import com.privovio.publicfeature.feature.aichat.view.message.common.InsufficientPermissionView
import com.privovio.publicfeature.feature.aichat.view.message.common.ProcessingMessageView
import com.privovio.publicfeature.feature.aichat.view.message.common.QuestionNotSupportedView
import com.privovio.publicfeature.feature.aichat.view.message.common.RetryMessageView
import com.privovio.publicfeature.feature.aichat.view.message.common.StreamingMessageView
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import kotlinx.datetime.Instant

/**
 * The caller decides whether the avatar and the topic list show at all. This view only combines
 * those flags with the given state and data.
 */
@Composable
fun GroupStockDailySummaryMessageView(
    conversationId: String,
    summaryMessage: AiChatMessage.GroupStockDailySummaryMessage,
    messageState: MessageWorkingState,
    messageIcon: AiChatMessageIcon,
    extraTopicList: List<AiChatExtraTopic>,
    permissionType: AiChatPermissionType,
    shouldShowMessageIcon: Boolean, // 是否顯示 AI 頭像
    shouldShowExtraTopics: Boolean, // 是否顯示延伸話題列表
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top,
    ) {
        // AI icon
        Box(
            modifier = Modifier.padding(end = 8.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // When the flag is false the Box is still emitted, empty. Its 8dp end padding then
            // still leaves a gap before the content column, but without the avatar's width.
            if (shouldShowMessageIcon) {
                MessageIconView(
                    icon = messageIcon,
                    modifier = Modifier,
                )
            }
        }

        // weight(1f) gives the column all the row width left after the avatar box. spacedBy(16dp)
        // only adds a gap when a second child, the topic list, is present.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            MessageSection(
                conversationId = conversationId,
                summaryMessage = summaryMessage,
                messageState = messageState,
                permissionType = permissionType,
                onAiChatUiAction = onAiChatUiAction,
                modifier = Modifier.fillMaxWidth(),
            )

            // Both conditions must hold. A visible-topics flag with an empty list draws nothing,
            // so no 16dp gap appears under the message either.
            if (shouldShowExtraTopics && extraTopicList.isNotEmpty()) {
                ExtraTopicsListView(
                    extraTopicList = extraTopicList,
                    onAiChatUiAction = onAiChatUiAction,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

@Composable
private fun MessageSection(
    conversationId: String,
    summaryMessage: AiChatMessage.GroupStockDailySummaryMessage,
    messageState: MessageWorkingState,
    permissionType: AiChatPermissionType,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Exactly one body view is drawn for the current state. Every branch passes down the same
    // modifier, so each body fills the column width.
    when (messageState) {
        is MessageWorkingState.Error.AiAgentError,
        is MessageWorkingState.Error.UnexpectedError,
            -> {
            // The agent error and the unexpected error share this view. It gets conversationId so
            // that a retry action can name the conversation it belongs to.
            RetryMessageView(
                conversationId = conversationId,
                onAiChatUiAction = onAiChatUiAction,
                modifier = modifier
            )
        }

        MessageWorkingState.Error.InsufficientPermission -> {
            // The permission type is forwarded so the view can reflect which permission is
            // missing. Its actions also go through the shared callback.
            InsufficientPermissionView(
                permissionType = permissionType,
                onAiChatUiAction = onAiChatUiAction,
                modifier = modifier
            )
        }

        MessageWorkingState.Error.QuestionNotSupported -> {
            QuestionNotSupportedView(modifier = modifier)
        }

        is MessageWorkingState.Processing -> {
            // The full Processing state object is passed down, not just a flag. This lets the view
            // use whatever that state carries.
            ProcessingMessageView(
                messageWorkingState = messageState,
                modifier = modifier
            )
        }

        is MessageWorkingState.Cancelled -> {
            // A cancelled message still shows the text streamed before cancellation, just as the
            // Streaming branch does.
            CancelledMessageView(
                cancelledState = messageState,
                streamingText = summaryMessage.streamingText,
                modifier = modifier
            )
        }

        MessageWorkingState.Streaming -> {
            StreamingMessageView(
                streamingText = summaryMessage.streamingText,
                modifier = modifier
            )
        }

        MessageWorkingState.Completed -> {
            val summaryList = summaryMessage.dailySummaryList
            // Only the Completed state reads dailySummaryList, while the earlier states rely on
            // streamingText. remember keyed on onAiChatUiAction keeps the same click lambda across
            // recompositions and rebuilds it only when a different callback is passed in.
            StockDailySummariesView(
                stockSummaries = summaryList,
                onClickTag = remember(onAiChatUiAction) {
                    { summary: StockDailySummary ->
                        onAiChatUiAction(
                            AiChatUiAction.MessageUiAction.ClickedStockDailySummary(
                                stockDailySummary = summary
                            )
                        )
                    }
                },
                modifier = modifier
            )
        }
    }
}
