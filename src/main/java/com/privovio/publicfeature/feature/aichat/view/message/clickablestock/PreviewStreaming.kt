/*
 * Previews ClickableStocksMessageView in the MessageWorkingState.Streaming state with partial
 * reply text and no quick insights, stocks or extra infos.
 */
package com.privovio.publicfeature.feature.aichat.view.message.clickablestock

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.aichat.model.message.AiChatMessage
import com.privovio.publicfeature.feature.aichat.model.message.MessageWorkingState
import com.privovio.publicfeature.feature.aichat.model.permission.AiChatPermissionType
import com.privovio.publicfeature.feature.aichat.view.icon.data.AiChatMessageIcon
import com.privovio.publicfeature.ui.foundation.theme.ColorFF252525

/**
 * Private, so only this file can call it; showBackground = true paints a default background behind
 * the composable.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewStreaming() {
    // This is the one preview that sets streamingText on ClickableStockMessage; the others leave it
    // out and rely on the constructor's default value. isLatest is false while showFeedbackButtons
    // is true.
    ClickableStocksMessageView(
        messageId = "preview-id",
        message = AiChatMessage.ClickableStockMessage(
            streamingText = "正在搜尋相關股票資訊...",
            extendQuestionList = listOf(),
            clickableStocks = emptyList()
        ),
        workingState = MessageWorkingState.Streaming,
        aiChatMessageIcon = AiChatMessageIcon.Talk,
        extraInfos = emptyList(),
        currentPermissionType = AiChatPermissionType.Vip,
        showFeedbackButtons = true,
        isLatest = false,
        onMoreQuestionClicked = {},
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF252525)
    )
}
