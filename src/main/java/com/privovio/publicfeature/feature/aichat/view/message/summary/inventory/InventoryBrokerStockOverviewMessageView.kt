/*
 * Lays out one AI chat reply as a row: an optional icon box on the left and a weighted column
 * holding the message body, with follow-up topics below it. MessageSection maps the message
 * working state to exactly one view. Only the Completed state reaches MessageCompletedView, which
 * shows the daily and focal-point summaries and sends a one-time exposure log action. None of
 * these functions keeps local state. Every tap and log event goes out through onAiChatUiAction,
 * and the focal-point expand status is read back from overviewMessage.focalPointShowStatus.
 */
package com.privovio.publicfeature.feature.aichat.view.message.summary.inventory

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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationItemLogState
import com.privovio.publicfeature.feature.aichat.model.extra.AiChatExtraTopic
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockDailySummary
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockFocalPointSummary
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
import com.privovio.publicfeature.feature.aichat.view.message.summary.common.focalpoint.data.StockFocalPointSummaryShowStatus
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * [庫存與分點籌碼 - 類股概觀] 訊息視圖
 *
 * 顯示個股的每日摘要與重點摘要。
 *
 * @param conversationId 所屬對話 Id
 * @param overviewMessage [AiChatMessage.InventoryBrokerStockOverviewMessage] 類股概觀訊息
 * @param messageState 訊息的工作狀態
 * @param messageIcon 訊息旁邊顯示的圖示內容
 * @param extraTopicList 推薦後續追問主題列表 [AiChatExtraTopic]
 * @param permissionType AI 聊天權限類型 [AiChatPermissionType]
 * @param shouldShowMessageIcon 是否需要顯示訊息 Icon
 * @param shouldShowExtraTopics 是否需要顯示推薦後續跟問的主題
 * @param onAiChatUiAction 處理來自 UI 所發出的動作 [AiChatUiAction]
 * @param modifier Modifier
 */
@Composable
fun InventoryBrokerStockOverviewMessageView(
    conversationId: String,
    logState: AiChatConversationItemLogState,
    overviewMessage: AiChatMessage.InventoryBrokerStockOverviewMessage,
    messageState: MessageWorkingState,
    messageIcon: AiChatMessageIcon,
    extraTopicList: List<AiChatExtraTopic>,
    permissionType: AiChatPermissionType,
    shouldShowMessageIcon: Boolean,
    shouldShowExtraTopics: Boolean,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The column below uses weight(1f), so it takes all the width left after the icon box and the
    // message body fills the rest of the row.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
    ) {
        // The box is emitted even when the icon is hidden, so its 8dp end padding still pushes the
        // body 8dp in from the start edge.
        Box(
            modifier = Modifier.padding(end = 8.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // When this is false, the box has no content and only its padding takes space.
            if (shouldShowMessageIcon) {
                MessageIconView(
                    icon = messageIcon,
                    modifier = Modifier
                )
            }
        }
        // weight(1f) must stay on this column; without it the body would size to its content
        // instead of filling the width left after the icon.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Extra topics are not passed in here, so the error, processing and streaming views
            // never show them; they are added only by the check below.
            MessageSection(
                conversationId = conversationId,
                logState = logState,
                overviewMessage = overviewMessage,
                messageState = messageState,
                permissionType = permissionType,
                onAiChatUiAction = onAiChatUiAction,
                modifier = Modifier.fillMaxWidth()
            )

            // 訊息的延伸問題
            if (shouldShowExtraTopics && extraTopicList.isNotEmpty()) {
                // Both the caller's flag and a non-empty list are required, so an empty topic list
                // leaves no 16dp gap under the body.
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
 * 類股概觀訊息本體內容 (非推薦問題)
 *
 * @param conversationId 所屬對話 Id
 * @param overviewMessage [AiChatMessage.InventoryBrokerStockOverviewMessage] 類股概觀訊息
 * @param messageState 訊息的工作狀態
 * @param permissionType AI 聊天權限類型 [AiChatPermissionType]
 * @param onAiChatUiAction 處理來自 UI 所發出的動作 [AiChatUiAction]
 * @param modifier Modifier
 */
@Composable
private fun MessageSection(
    conversationId: String,
    logState: AiChatConversationItemLogState,
    overviewMessage: AiChatMessage.InventoryBrokerStockOverviewMessage,
    messageState: MessageWorkingState,
    permissionType: AiChatPermissionType,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // Each working state picks a single view. The summaries are reached only through Completed,
    // while Streaming and Cancelled show overviewMessage.streamingText instead.
    when (messageState) {
        // 處理 AI 錯誤
        MessageWorkingState.Error.InsufficientPermission -> {
            // The permission type goes to the common permission view so it can decide what to show
            // for the current access level.
            InsufficientPermissionView(
                permissionType = permissionType,
                onAiChatUiAction = onAiChatUiAction,
                modifier = modifier
            )
        }

        // QuestionNotSupported needs nothing beyond a modifier, so no message data or action
        // callback is passed.
        MessageWorkingState.Error.QuestionNotSupported -> {
            QuestionNotSupportedView(modifier = modifier)
        }

        is MessageWorkingState.Error.AiAgentError,
        is MessageWorkingState.Error.UnexpectedError -> {
            // Both error kinds share one retry view, and conversationId goes with it so the retry
            // action can name the conversation to rerun.
            RetryMessageView(
                conversationId = conversationId,
                onAiChatUiAction = onAiChatUiAction,
                modifier = modifier
            )
        }

        // 等待中或者準備中
        is MessageWorkingState.Processing -> {
            // The whole Processing state is passed rather than a flag, so the shared view can tell
            // the waiting and preparing cases apart.
            ProcessingMessageView(
                messageWorkingState = messageState,
                modifier = modifier
            )
        }

        // Streaming 中
        MessageWorkingState.Streaming -> {
            // Streaming shows the partial text received so far, not the structured summary lists.
            StreamingMessageView(
                streamingText = overviewMessage.streamingText,
                modifier = modifier
            )
        }

        // 完成本次對話
        MessageWorkingState.Completed -> MessageCompletedView(
            conversationId = conversationId,
            logState = logState,
            overviewMessage = overviewMessage,
            onAiChatUiAction = onAiChatUiAction,
            modifier = modifier
        )

        // 呈現已停止本輪對話狀態
        is MessageWorkingState.Cancelled -> {
            // Cancelled gets the same partial streamingText together with its cancel state, so
            // text received before the stop stays visible.
            CancelledMessageView(
                cancelledState = messageState,
                streamingText = overviewMessage.streamingText,
                modifier = modifier
            )
        }
    }
}

/**
 * 訊息已完成
 *
 * @param conversationId 所屬對話 Id
 * @param overviewMessage [AiChatMessage.InventoryBrokerStockOverviewMessage] 類股概觀訊息
 * @param onAiChatUiAction 處理來自 UI 所發出的動作 [AiChatUiAction]
 * @param modifier Modifier
 */
@Composable
private fun MessageCompletedView(
    conversationId: String,
    logState: AiChatConversationItemLogState,
    overviewMessage: AiChatMessage.InventoryBrokerStockOverviewMessage,
    onAiChatUiAction: (AiChatUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The effect is keyed on the log flag only. It runs on first composition and again whenever
    // the flag changes, but not when the summary list changes; the guard below stops a second send
    // once the flag turns true.
    LaunchedEffect(logState.hasLogGroupStockFocalPointSummaryShowed) {
        // Example: with the flag false and three focal-point summaries, one
        // GroupStockFocalPointSummaryShowed action is sent. With the flag true, or with an empty
        // list, nothing is sent.
        if (!logState.hasLogGroupStockFocalPointSummaryShowed &&
            overviewMessage.focalPointSummaryList.isNotEmpty()
        ) {
            // 重點摘要曝光埋點事件
            onAiChatUiAction.invoke(
                AiChatUiAction
                    .LogEventAction
                    .GroupStockFocalPointSummaryShowed(conversationId = conversationId)
            )
        }
    }

    // The daily section and the focal-point section are spaced 20dp apart, and either section can
    // be missing.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // 類股每日摘要
        if (overviewMessage.dailySummaryList.isNotEmpty()) {
            // Each tapped tag is wrapped as ClickedStockDailySummary carrying that summary, so the
            // caller knows which stock was chosen.
            StockDailySummariesView(
                stockSummaries = overviewMessage.dailySummaryList,
                onClickTag = {
                    onAiChatUiAction.invoke(
                        AiChatUiAction.MessageUiAction.ClickedStockDailySummary(stockDailySummary = it)
                    )
                },
                modifier = Modifier.fillMaxWidth()
            )
        }

        // 類股重點摘要
        val focalPointSummaryShowStatus = overviewMessage.focalPointShowStatus
        // This check uses the status's displaySummaries, not the raw list. A non-empty
        // focalPointSummaryList with empty displaySummaries renders nothing here, yet it still
        // triggers the exposure log above.
        if (focalPointSummaryShowStatus.displaySummaries.isNotEmpty()) {
            // Both the full list and the show status are passed. The "more" tap sends only
            // conversationId, so the expanded or collapsed state is changed by the action handler
            // and comes back through overviewMessage.focalPointShowStatus on the next
            // recomposition.
            StockFocalPointSummariesView(
                originalSummaries = overviewMessage.focalPointSummaryList,
                summaryShowStatus = focalPointSummaryShowStatus,
                onClickSummary = {
                    onAiChatUiAction.invoke(
                        AiChatUiAction.MessageUiAction.ClickedStockFocalPointSummary(
                            stockFocalPointSummary = it
                        )
                    )
                },
                onClickMoreSummary = {
                    onAiChatUiAction.invoke(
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
