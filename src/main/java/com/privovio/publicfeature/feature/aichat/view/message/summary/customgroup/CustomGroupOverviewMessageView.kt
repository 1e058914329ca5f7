/*
 * Renders one AI chat reply for a custom stock group as a row: an optional message icon on the
 * left, then a column with the group name, a body chosen by the message's working state, and
 * optional extra topics. The body is chosen by MessageSection, which maps each MessageWorkingState
 * branch to one shared view. Only the completed state reaches MessageCompletedView, which shows
 * the daily and focal point summary lists. All user clicks and the one log event are reported
 * upward through the single onAiChatUiAction callback as AiChatUiAction values, so this file keeps
 * no state of its own.
 */
package com.privovio.publicfeature.feature.aichat.view.message.summary.customgroup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em

import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationItemLogState
import com.privovio.publicfeature.feature.aichat.model.extra.AiChatExtraTopic
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage.CustomGroupOverviewMessage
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
import com.privovio.publicfeature.feature.aichat.view.message.summary.common.daily.StockDailySummariesView
import com.privovio.publicfeature.feature.aichat.view.message.summary.common.focalpoint.StockFocalPointSummariesView
import com.privovio.publicfeature.ui.foundation.extension.textDp
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType
import com.privovio.publicfeature.ui.foundation.theme.ColorFF808080

/**
 * 群組全景回應
 */
@Composable
internal fun CustomGroupOverviewMessageView(
    conversationId: String,
    logState: AiChatConversationItemLogState,
    overviewMessage: CustomGroupOverviewMessage,
    messageState: MessageWorkingState,
    messageIcon: AiChatMessageIcon,
    extraTopicList: List<AiChatExtraTopic>,
    permissionType: AiChatPermissionType,
    shouldShowMessageIcon: Boolean,
    shouldShowExtraTopics: Boolean,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Arrangement.End has little effect here because the weighted column takes all the width the
    // icon box leaves over.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        // The box is composed even when the icon is hidden, and its end padding still takes 8dp,
        // so the column's left edge keeps an 8dp offset with or without an icon.
        Box(
            modifier = Modifier.padding(end = 8.dp)
        ) {
            if (shouldShowMessageIcon) {
                MessageIconView(icon = messageIcon, modifier = Modifier)
            }
        }
        // weight(1f) gives the column whatever width remains after the icon box has been measured.
        // The spacedBy(8dp) gap is added only between children that are actually emitted.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // An empty group name emits nothing, so no 8dp gap is left above the message body.
            if (overviewMessage.customGroupName.isNotEmpty()) {
                CustomGroupNameLabel(
                    customGroupName = overviewMessage.customGroupName,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 16.dp)

                )
            }
            // The message body is always present, whatever the state, unlike the label above it
            // and the topics below it.
            MessageSection(
                conversationId = conversationId,
                logState = logState,
                overviewMessage = overviewMessage,
                messageState = messageState,
                permissionType = permissionType,
                onAiChatUiAction = onAiChatUiAction,
                modifier = Modifier.fillMaxWidth()
            )
            // Topics need both the caller's flag and at least one item; an empty list with the
            // flag set shows nothing.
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
 * 群組名稱
 */
@Composable
private fun CustomGroupNameLabel(
    customGroupName: String,
    modifier: Modifier = Modifier,
) {
    // The 1.2em line height scales with the 12 textDp font size, giving about 14.4 units per line.
    Text(
        text = customGroupName,
        modifier = modifier,
        color = ColorFF808080,
        fontSize = 12.textDp,
        fontWeight = FontWeight.Medium,
        lineHeight = 1.2.em
    )
}

/**
 * 顯示訊息 Section
 */
@Composable
private fun MessageSection(
    conversationId: String,
    logState: AiChatConversationItemLogState,
    overviewMessage: CustomGroupOverviewMessage,
    messageState: MessageWorkingState,
    permissionType: AiChatPermissionType,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Object states such as Streaming and Completed are matched by equality, while states that
    // carry data are matched with is so their values can be passed on.
    when (messageState) {
        // 權限不足
        MessageWorkingState.Error.InsufficientPermission -> InsufficientPermissionView(
            permissionType = permissionType,
            onAiChatUiAction = onAiChatUiAction,
            modifier = modifier
        )

        // 不支援查詢類型
        MessageWorkingState.Error.QuestionNotSupported -> QuestionNotSupportedView(
            modifier = modifier
        )

        // 錯誤，可重試
        is MessageWorkingState.Error.AiAgentError,
        is MessageWorkingState.Error.UnexpectedError -> {
            // Both AI agent errors and unexpected errors fall into this branch and show the same
            // retry view. The conversationId is passed so the retry action can target this
            // conversation.
            RetryMessageView(
                conversationId = conversationId,
                onAiChatUiAction = onAiChatUiAction,
                modifier = modifier
            )
        }

        // 處理中
        is MessageWorkingState.Processing -> {
            // The whole Processing value is passed on, so the view can read whatever progress data
            // it carries.
            ProcessingMessageView(
                messageWorkingState = messageState,
                modifier = modifier
            )
        }

        // 回應中
        MessageWorkingState.Streaming -> {
            // During streaming, only the partial streamingText is shown; the summary lists are not
            // read here.
            StreamingMessageView(
                streamingText = overviewMessage.streamingText,
                modifier = modifier
            )
        }

        // 已完成回應
        MessageWorkingState.Completed -> {
            // This is the only branch that receives logState and shows the parsed summary lists.
            MessageCompletedView(
                conversationId = conversationId,
                logState = logState,
                overviewMessage = overviewMessage,
                onAiChatUiAction = onAiChatUiAction,
                modifier = modifier
            )
        }

        // 終止回應
        is MessageWorkingState.Cancelled -> {
            // The cancelled view gets both the state and any text already streamed, so a partly
            // received answer can stay visible.
            CancelledMessageView(
                cancelledState = messageState,
                streamingText = overviewMessage.streamingText,
                modifier = modifier
            )
        }
    }
}


/**
 * 訊息回應完成
 */
@Composable
private fun MessageCompletedView(
    conversationId: String,
    logState: AiChatConversationItemLogState,
    overviewMessage: CustomGroupOverviewMessage,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The 20dp spacing applies only when both lists are shown. If both are empty, the column is
    // composed with no children.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Each tapped daily summary is wrapped in a ClickedStockDailySummary action and sent
        // upward.
        if (overviewMessage.dailySummaryList.isNotEmpty()) {
            StockDailySummariesView(
                stockSummaries = overviewMessage.dailySummaryList,
                onClickTag = { summary ->
                    onAiChatUiAction(
                        AiChatUiAction.MessageUiAction.ClickedStockDailySummary(
                            stockDailySummary = summary
                        )
                    )
                },
                modifier = Modifier.fillMaxWidth()
            )
        }
        // Whether this block appears depends on displaySummaries in the show status, not on
        // focalPointSummaryList. The two lists can differ in length.
        if (overviewMessage.focalPointShowStatus.displaySummaries.isNotEmpty()) {
            // Keyed on the flag, the effect runs when this block first enters composition and
            // again whenever the flag changes. If handling the log action sets the flag to true,
            // the rerun sees true and sends nothing, so the event goes out once. If the block
            // leaves and re-enters composition while the flag is still false, the event is sent
            // again.
            LaunchedEffect(key1 = logState.hasLogGroupStockFocalPointSummaryShowed) {
                if (!logState.hasLogGroupStockFocalPointSummaryShowed) {
                    onAiChatUiAction(
                        AiChatUiAction.LogEventAction.GroupStockFocalPointSummaryShowed(
                            conversationId = conversationId
                        )
                    )
                }
            }
            // The full original list and the show status are both passed, so the view can decide
            // which summaries to display. Tapping "more" sends only the conversationId in
            // ChangedStockFocalPointSummaryShowStatus, and the new status comes back through
            // overviewMessage.
            StockFocalPointSummariesView(
                originalSummaries = overviewMessage.focalPointSummaryList,
                summaryShowStatus = overviewMessage.focalPointShowStatus,
                onClickSummary = { summary ->
                    onAiChatUiAction(
                        AiChatUiAction.MessageUiAction.ClickedStockFocalPointSummary(
                            stockFocalPointSummary = summary
                        )
                    )
                },
                onClickMoreSummary = {
                    onAiChatUiAction(
                        AiChatUiAction.MessageUiAction.ChangedStockFocalPointSummaryShowStatus(
                            conversationId = conversationId
                        )
                    )
                },
                modifier = Modifier.fillMaxWidth(),
                updateTime = overviewMessage.updateTime
            )
        }
    }
}

@Composable
private fun CustomGroupOverviewMessageViewCompletedPreview() {
    // The ChipK theme is applied around an empty content block.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {}
}
