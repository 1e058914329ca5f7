package com.privovio.publicfeature.feature.aichat.view.message.summary.common.daily

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.message.summary.StockDailySummary
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

// Sample content: a completed message with two stock summaries.
internal val completedPreview: @Composable () -> Unit = {
    GroupStockDailySummaryMessageView(
        messageId = "preview-id",
        message = AiChatMessage.GroupStockDailySummaryMessage(
            stockDailySummaries = listOf(
                StockDailySummary(
                    stockId = "6257",
                    stockName = "矽格",
                    message = "技術面多頭格局明確，大戶與法人偏多布局，量能配合上攻且接近歷史高點，空方籌碼減輕，加上 ROE 表現佳，中長期多方趨勢具延續性。",
                ),
                StockDailySummary(
                    stockId = "2472",
                    stockName = "立隆電",
                    message = "籌碼與技術面同步轉弱，外資與三大法人明顯偏空，短線建議觀望。",
                ),
            ),
        ),
        workingState = MessageWorkingState.Completed,
        icon = AiChatMessageIcon.getRandomIcon(),
        subscribedChatbots = emptyList(),
        aichatPermissionType = AiChatPermissionType.Vip,
        canClosePreviewFromTap = true,
        isLoading = false,
        onMessageViewWorkingState = {},
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF252525),
    )
}

// Sample content: a message that is still streaming its text.
internal val streamingPreview: @Composable () -> Unit = {
    GroupStockDailySummaryMessageView(
        messageId = "preview-id",
        message = AiChatMessage.GroupStockDailySummaryMessage(
            streamContent = "#庫存股當日摘要…",
        ),
        workingState = MessageWorkingState.Streaming,
        icon = AiChatMessageIcon.getRandomIcon(),
        subscribedChatbots = emptyList(),
        aichatPermissionType = AiChatPermissionType.Vip,
        canClosePreviewFromTap = true,
        isLoading = false,
        onMessageViewWorkingState = {},
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF252525),
    )
}
