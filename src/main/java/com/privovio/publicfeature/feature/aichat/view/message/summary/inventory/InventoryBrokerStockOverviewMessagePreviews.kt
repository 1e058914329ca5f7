/*
 * Renders InventoryBrokerStockOverviewMessageView in the IDE preview in two cases that differ only
 * in message data. One case has one daily summary and a News focal point for a single stock. The
 * other has no daily summaries and a single BrokerReport focal point. Both previews build a fresh
 * AiChatConversationItemLogState, then pass a Completed working state, an icon from getRandomIcon,
 * Vip permission, a no-op action handler and the same full-width modifier with the ColorFF252525
 * background. Only the message content changes the output.
 */
package com.privovio.publicfeature.feature.aichat.view.message.summary.inventory

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.aichat.model.conversation.AiChatConversationItemLogState
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockDailySummary
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockFocalPointSummary
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.feature.aichat.view.message.summary.common.focalpoint.data.StockFocalPointSummaryShowStatus
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525
import com.privovio.publicfeature.utils.android.extension.getPreviousIntegerHour
import com.privovio.publicfeature.utils.android.extension.taiwanTime

@Preview
@Composable
private fun InventoryBrokerStockOverviewPreview() {
    // Not wrapped in remember, so a recomposition replaces this log state with a new one.
    val conversationItemLogState = AiChatConversationItemLogState()
    // The focal-point item is repeated in focalPointSummaryList and in the Default show status;
    // keep both lists matching when changing the sample. updateTime comes from the current
    // clock, so the rendered time is not fixed.
    val message = AiChatMessage.InventoryBrokerStockOverviewMessage(
        dailySummaryList = listOf(
            StockDailySummary(
                stockId = "6257",
                stockName = "矽格",
                summary = "技術面多頭格局明確，大戶與法人偏多布局。",
            ),
        ),
        focalPointSummaryList = listOf(
            StockFocalPointSummary(
                stockId = "6257",
                stockName = "矽格",
                signalType = StockFocalPointSummary.SignalType.News,
                content = "外資上調矽格目標價至 120 元。",
            ),
        ),
        focalPointShowStatus = StockFocalPointSummaryShowStatus.Default(
            displaySummaries = listOf(
                StockFocalPointSummary(
                    stockId = "6257",
                    stockName = "矽格",
                    signalType = StockFocalPointSummary.SignalType.News,
                    content = "外資上調矽格目標價至 120 元。",
                ),
            ),
        ),
        updateTime = taiwanTime.getPreviousIntegerHour(),
    )
    // Fixed at Completed; the preview does not cover the other working states.
    val workingState = MessageWorkingState.Completed
    val icon = AiChatMessageIcon.getRandomIcon()
    // Vip is the only permission type rendered; changing it is how this preview would show the
    // view under another permission.
    val permission = AiChatPermissionType.Vip
    // The bare emptyList() sits in the sixth position between named arguments, so reordering the
    // parameters or moving this line breaks the call. onAiChatUiAction ignores every action.
    InventoryBrokerStockOverviewMessageView(
        conversationId = "preview-id",
        logState = conversationItemLogState,
        overviewMessage = message,
        messageState = workingState,
        messageIcon = icon,
        emptyList(),
        permissionType = permission,
        shouldShowMessageIcon = true,
        shouldShowExtraTopics = false,
        onAiChatUiAction = {},
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF252525),
    )
}

/**
 * Sits beside the preview above so the two can be compared directly, with the focal point switched
 * to BrokerReport and a different stock.
 */
@Preview
@Composable
private fun InventoryBrokerStockOverviewNoDailyPreview() {
    // A new log state is created for this preview, separate from the one in the preview above.
    val conversationItemLogState = AiChatConversationItemLogState()
    // The empty dailySummaryList is what this preview exists to show. Filling it makes this a near
    // duplicate of the preview above.
    val message = AiChatMessage.InventoryBrokerStockOverviewMessage(
        dailySummaryList = emptyList(),
        focalPointSummaryList = listOf(
            StockFocalPointSummary(
                stockId = "2472",
                stockName = "立隆電",
                signalType = StockFocalPointSummary.SignalType.BrokerReport,
                content = "券商報告：基本面與技術面同步轉弱。",
            ),
        ),
        focalPointShowStatus = StockFocalPointSummaryShowStatus.Default(
            displaySummaries = listOf(
                StockFocalPointSummary(
                    stockId = "2472",
                    stockName = "立隆電",
                    signalType = StockFocalPointSummary.SignalType.BrokerReport,
                    content = "券商報告：基本面與技術面同步轉弱。",
                ),
            ),
        ),
        updateTime = taiwanTime.getPreviousIntegerHour(),
    )
    // Completed again, so any difference from the first preview comes from the message data alone.
    val workingState = MessageWorkingState.Completed
    val icon = AiChatMessageIcon.getRandomIcon()
    val permission = AiChatPermissionType.Vip
    // The call matches the first preview's argument for argument, including the positional empty
    // list and the no-op handler, so only the message content differs between the two renders.
    InventoryBrokerStockOverviewMessageView(
        conversationId = "preview-id",
        logState = conversationItemLogState,
        overviewMessage = message,
        messageState = workingState,
        messageIcon = icon,
        emptyList(),
        permissionType = permission,
        shouldShowMessageIcon = true,
        shouldShowExtraTopics = false,
        onAiChatUiAction = {},
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF252525),
    )
}
