/*
 * Renders GroupStockDailySummaryMessageView in two Compose previews, Completed and Streaming, each
 * building its message in place rather than reading shared values. Both use the same placeholder
 * message fields, the default theme type, an owner-and-official Member permission and an empty,
 * hidden topic list. As a result, the working state and the message contents are all that set the
 * two apart. In each preview, one icon value fills both the message's messageType and the view's
 * messageIcon.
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
 * Preview of the completed state with a single summary. Blank ids and DISTANT_PAST are placeholder
 * values, and the topics list is hidden.
 */
@Composable
@Preview(showBackground = true)
private fun GroupStockDailySummaryMessageViewCompletedPreview() {
    // A fixed, non-empty id that is passed to the view as conversationId and appears nowhere
    // inside the message itself.
    val conversationId = "conversationId123"
    // The icon is read once and used for both messageType and messageIcon, so the message and the
    // icon shown for it cannot drift apart in this preview.
    val aiChatMessageIcon = AiChatMessageIcon.defaultStockGroupDailySummary
    // The default theme type is used, as in the similar-stock previews. The holdings-suggestion
    // previews pass ChipK explicitly.
    PublicFeatureTheme {
        // The action callback is a block lambda holding only a comment, so every action is
        // dropped. The single summary uses collectId 1 and newsCount 0 as sample values.
        GroupStockDailySummaryMessageView(
            onAiChatUiAction = {
                // No-op for preview
            },
            conversationId = conversationId,
            summaryMessage = AiChatMessage.GroupStockDailySummaryMessage(
                extraTopicMessageId = "",
                groupId = "",
                question = "",
                aiMessageId = "",
                messageType = aiChatMessageIcon,
                highlightDate = Instant.DISTANT_PAST,
                dailySummaryList = listOf(
                    StockDailySummary(
                        eventTime = Instant.DISTANT_PAST,
                        collectId = 1,
                        companyName = "CompanyName",
                        stockId = "stockId",
                        summaryId = "summaryId",
                        title = "Summary Title",
                        markdown = "Summary Markdown",
                        newsCount = 0
                    )
                ),
                streamingText = "",
            ),
            messageState = MessageWorkingState.Completed,
            messageIcon = aiChatMessageIcon,
            extraTopicList = emptyList(),
            permissionType = AiChatPermissionType.Member(
                owner = true,
                official = true
            ),
            shouldShowMessageIcon = true,
            shouldShowExtraTopics = false,
            modifier = Modifier
        )
    }
}

/**
 * Preview of the streaming state. dailySummaryList is empty because only Completed reads it, and
 * only streamingText is shown.
 */
@Composable
@Preview(showBackground = true)
private fun GroupStockDailySummaryMessageViewStreamingPreview() {
    // This is the same id as in the Completed preview, so the two renders differ only in state and
    // message contents.
    val conversationId = "conversationId123"
    val aiChatMessageIcon = AiChatMessageIcon.defaultStockGroupDailySummary
    PublicFeatureTheme {
        // Every argument matches the Completed preview except the summary list, the streaming text
        // and messageState. This pair therefore isolates the switch from Completed to Streaming.
        GroupStockDailySummaryMessageView(
            onAiChatUiAction = {
                // No-op for preview
            },
            conversationId = conversationId,
            summaryMessage = AiChatMessage.GroupStockDailySummaryMessage(
                extraTopicMessageId = "",
                groupId = "",
                question = "",
                aiMessageId = "",
                messageType = aiChatMessageIcon,
                highlightDate = Instant.DISTANT_PAST,
                dailySummaryList = emptyList(),
                streamingText = "還在努力產生中，請稍等...",
            ),
            messageState = MessageWorkingState.Streaming,
            messageIcon = aiChatMessageIcon,
            extraTopicList = emptyList(),
            permissionType = AiChatPermissionType.Member(
                owner = true,
                official = true
            ),
            shouldShowMessageIcon = true,
            shouldShowExtraTopics = false,
            modifier = Modifier
        )
    }
}
