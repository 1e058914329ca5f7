/*
 * Renders CustomGroupOverviewMessageView in the IDE preview with a single sample stock: a
 * CustomGroupOverviewMessage holding one daily summary and one News focal point, passed with a
 * fresh AiChatConversationItemLogState, a Completed working state, an icon from getRandomIcon and
 * Vip permission. The function is private and marked @Preview, and nothing in this file calls it,
 * so it is reached only through the preview tooling.
 */
package com.privovio.publicfeature.feature.aichat.view.message.summary.customgroup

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
private fun CustomGroupOverviewPreview() {
    // Built without remember, so every recomposition of the preview creates a new, empty log
    // state.
    val state = AiChatConversationItemLogState()
    // The same focal-point item appears in focalPointSummaryList and in the Default show status.
    // Keep the two in step when editing the sample. updateTime is read from the clock at
    // render time, so the time shown varies between runs.
    val message = AiChatMessage.CustomGroupOverviewMessage(
        customGroupName = "自選股清單 1",
        dailySummaryList = listOf(
            StockDailySummary(
                stockId = "2330",
                stockName = "台積電",
                summary = "技術面多頭格局明確，大戶與法人偏多布局。",
            ),
        ),
        focalPointSummaryList = listOf(
            StockFocalPointSummary(
                stockId = "2330",
                stockName = "台積電",
                signalType = StockFocalPointSummary.SignalType.News,
                content = "外資連續買超台積電。",
            ),
        ),
        focalPointShowStatus = StockFocalPointSummaryShowStatus.Default(
            displaySummaries = listOf(
                StockFocalPointSummary(
                    stockId = "2330",
                    stockName = "台積電",
                    signalType = StockFocalPointSummary.SignalType.News,
                    content = "外資連續買超台積電。",
                ),
            ),
        ),
        updateTime = taiwanTime.getPreviousIntegerHour(),
    )
    // Only the Completed state is rendered here; previewing another working state means changing
    // this value.
    val workingState = MessageWorkingState.Completed
    val icon = AiChatMessageIcon.getRandomIcon()
    // The permission is fixed at Vip, so this preview shows the view only as it renders for that
    // permission type.
    val permission = AiChatPermissionType.Vip
    // The empty list is the sixth argument, passed by position among named ones, which Kotlin
    // accepts only while it stays in that slot. The no-op onAiChatUiAction means interactions in
    // an interactive preview have no effect. The full-width modifier with the ColorFF252525
    // background frames the view.
    CustomGroupOverviewMessageView(
        conversationId = "preview-id",
        logState = state,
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
