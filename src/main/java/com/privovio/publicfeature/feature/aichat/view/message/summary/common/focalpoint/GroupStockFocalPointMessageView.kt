package com.privovio.publicfeature.feature.aichat.view.message.summary.common.focalpoint

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationItemLogState
import com.privovio.publicfeature.feature.aichat.model.extra.AiChatExtraTopic
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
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
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * Composable view to display a GroupStockFocalPointMessage.
 *
 * This function handles different visual representations based on the state of the message,
 * such as processing, completed, streaming, error (retryable, insufficient permission, not supported),
 * or cancelled.
 * It also manages the display of an optional message icon, focal point summary list and extra topics list.
 *
 * @param conversationId The ID of the current conversation, used for logging and actions like retry.
 * @param logState The current logging state of the conversation
 *   (e.g., `hasLogGroupStockFocalPointSummaryShowed`), used to trigger one-time logging events.
 * @param focalPointMessage The [AiChatMessage.GroupStockFocalPointMessage] object containing
 *   the content to be displayed, such as stock focal point summaries and streaming text.
 * @param messageState The current processing state ([MessageWorkingState]) of the message, determining
 *   which UI variant to display (e.g., processing, completed, error).
 * @param messageIcon The [AiChatMessageIcon] to be displayed if `shouldShowMessageIcon` is true.
 * @param extraTopicList A list of [AiChatExtraTopic] to be displayed if `shouldShowExtraTopics` is true
 *   and the list is not empty.
 * @param permissionType The [AiChatPermissionType] required, used in case of an `InsufficientPermission` error.
 * @param shouldShowMessageIcon A boolean indicating whether the `messageIcon` should be displayed.
 * @param shouldShowExtraTopics A boolean indicating whether the `extraTopicList` should be displayed.
 * @param onAiChatUiAction Callback to handle UI actions originating from this view or its children
 *   (e.g., logging events, retry requests, summary interactions, extra topic interactions).
 * @param modifier The [Modifier] to be applied to the root layout of this composable.
 */
@Composable
internal fun GroupStockFocalPointMessageView(
    conversationId: String,
    logState: AiChatConversationItemLogState,
    focalPointMessage: AiChatMessage.GroupStockFocalPointMessage,
    messageState: MessageWorkingState,
    messageIcon: AiChatMessageIcon,
    extraTopicList: List<AiChatExtraTopic>,
    permissionType: AiChatPermissionType,
    shouldShowMessageIcon: Boolean,
    shouldShowExtraTopics: Boolean,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.End
    ) {
        // The Box is always laid out, even when the icon is hidden. Its 8.dp end padding therefore
        // always sits before the content column.
        Box(
            modifier = Modifier.padding(end = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            if (shouldShowMessageIcon) {
                // Display the AI avatar/icon when configured
                MessageIconView(
                    icon = messageIcon,
                    modifier = Modifier
                )
            }
        }
        // weight(1f) gives the column all the width left after the icon box, so the message and
        // topics fill the rest of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The message section always comes first. spacedBy(16.dp) only puts the gap between
            // children, so there is no gap below it when no topics follow.
            MessageSection(
                conversationId = conversationId,
                logState = logState,
                focalPointMessage = focalPointMessage,
                messageState = messageState,
                permissionType = permissionType,
                onAiChatUiAction = onAiChatUiAction,
                modifier = Modifier.fillMaxWidth()
            )
            // The topics list needs both the flag and at least one topic. With an empty list
            // nothing is added, and no extra 16.dp gap appears.
            if (shouldShowExtraTopics && extraTopicList.isNotEmpty()) {
                ExtraTopicsListView(
                    extraTopicList = extraTopicList,
                    onAiChatUiAction = onAiChatUiAction,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

/**
 * Composable that displays the main content of the GroupStockFocalPointMessageView.
 *
 * This composable function is responsible for rendering the different visual states of the
 * [AiChatMessage.GroupStockFocalPointMessage] based on the [MessageWorkingState]. It handles
 * displaying loading indicators, streaming content, the completed message with its summary list,
 * and various error or status views.
 *
 * The content displayed includes:
 *
 * - Processing indicator for [MessageWorkingState.Processing]
 * - Streaming messages for [MessageWorkingState.Streaming]
 * - Completed message with stock focal point summaries for [MessageWorkingState.Completed]
 * - Error messages for [MessageWorkingState.Error] states (retry, insufficient permission, question not supported)
 * - A cancelled message view for [MessageWorkingState.Cancelled]
 *
 * @param conversationId The ID of the current conversation.
 *   Used for logging, retry requests and changing the summary show status.
 * @param logState The current logging state of the conversation
 *   (e.g., `hasLogGroupStockFocalPointSummaryShowed`), used to ensure that the logging event
 *   for displaying the completed summary list is fired only once.
 * @param focalPointMessage The [AiChatMessage.GroupStockFocalPointMessage] object containing the content to be displayed.
 *   Used for the streaming text, the list of focal point summaries and the show/hide status.
 * @param messageState The current processing state ([MessageWorkingState]) of the message.
 *   This determines which UI variant (processing, streaming, completed, error) is rendered.
 * @param permissionType The [AiChatPermissionType] that might be required,
 *   specifically relevant if `messageState` is [MessageWorkingState.Error.InsufficientPermission].
 * @param onAiChatUiAction A lambda function to handle various UI actions originating from this
 *   composable, such as logging events, retry requests or summary interactions.
 * @param modifier The [Modifier] to be applied to the content displayed within this composable.
 */
@Composable
private fun MessageSection(
    conversationId: String,
    logState: AiChatConversationItemLogState,
    focalPointMessage: AiChatMessage.GroupStockFocalPointMessage,
    messageState: MessageWorkingState,
    permissionType: AiChatPermissionType,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each state renders exactly one view, and each branch passes on only the inputs that view
    // needs.
    when (messageState) {
        MessageWorkingState.Error.InsufficientPermission -> {
            InsufficientPermissionView(
                permissionType = permissionType,
                onAiChatUiAction = onAiChatUiAction,
                modifier = modifier,
            )
        }

        MessageWorkingState.Error.QuestionNotSupported -> {
            QuestionNotSupportedView(
                modifier = modifier,
            )
        }

        is MessageWorkingState.Error.AiAgentError,
        is MessageWorkingState.Error.UnexpectedError -> {
            // Agent errors and unexpected errors share the same retry view. The retry is
            // identified by conversationId, not by the error details.
            RetryMessageView(
                conversationId = conversationId,
                onAiChatUiAction = onAiChatUiAction,
                modifier = modifier,
            )
        }

        is MessageWorkingState.Processing -> {
            // The whole state is passed on so the view can read the data carried by Processing.
            ProcessingMessageView(
                messageWorkingState = messageState,
                modifier = modifier,
            )
        }

        MessageWorkingState.Streaming -> {
            // Shows the partial text accumulated so far; the summary list is not shown until
            // Completed.
            StreamingMessageView(
                streamingText = focalPointMessage.streamingText,
                modifier = modifier,
            )
        }

        MessageWorkingState.Completed -> {
            // Log event if the summary is displayed for the first time
            LaunchedEffect(logState.hasLogGroupStockFocalPointSummaryShowed) {
                // Both checks are needed. The flag stops a second log once it is set, and an empty
                // summary list logs nothing even though the summaries view is still shown.
                if (logState.hasLogGroupStockFocalPointSummaryShowed.not()
                    && focalPointMessage.focalPointSummaryList.isNotEmpty()
                ) {
                    // This view only reads the flag and never sets it. The log fires once only if
                    // whoever handles this action updates logState.
                    onAiChatUiAction.invoke(
                        AiChatUiAction.LogEventAction.GroupStockFocalPointSummaryShowed(
                            conversationId = conversationId
                        )
                    )
                }
            }

            // Rendered even when focalPointSummaryList is empty; only the logging above depends on
            // the list having items.
            StockFocalPointSummariesView(
                originalSummaries = focalPointMessage.focalPointSummaryList,
                summaryShowStatus = focalPointMessage.focalPointShowStatus,
                onClickSummary = { summary ->
                    onAiChatUiAction.invoke(
                        AiChatUiAction.MessageUiAction.ClickedStockFocalPointSummary(summary)
                    )
                },
                onClickMoreSummary = {
                    onAiChatUiAction.invoke(
                        AiChatUiAction.MessageUiAction.ChangedStockFocalPointSummaryShowStatus(
                            conversationId = conversationId,
                        )
                    )
                },
                modifier = modifier,
                updateTime = focalPointMessage.updateTime
            )
        }

        is MessageWorkingState.Cancelled -> {
            // Shows the same streamingText used while streaming, together with the Cancelled
            // state.
            CancelledMessageView(
                cancelledState = messageState,
                streamingText = focalPointMessage.streamingText,
                modifier = modifier,
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun GroupStockFocalPointMessageViewCompletedPreview() {
    PublicFeatureTheme(ThemeType.ChipK) {
    }
}
