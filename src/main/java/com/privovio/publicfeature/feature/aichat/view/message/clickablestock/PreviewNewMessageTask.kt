/*
 * Renders ClickableStocksMessageView for the preview pane with a message holding no quick insights
 * and no clickable stocks, while the working state is
 * MessageWorkingState.Processing.NewMessageTask. Every input is a fixed literal and
 * onMoreQuestionClicked does nothing, so the preview shows this state's layout and cannot be
 * clicked through.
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

// Preview Helper Functions
@Preview(showBackground = true)
@Composable
private fun PreviewNewMessageTask() {
    // fillMaxWidth is applied before background, so the ColorFF252525 fill spans the full width
    // given to the view and not just its content; showFeedbackButtons is true while isLatest is
    // false.
    ClickableStocksMessageView(
        messageId = "preview-id",
        message = AiChatMessage.ClickableStockMessage(
            extendQuestionList = emptyList(),
            clickableStocks = emptyList()
        ),
        workingState = MessageWorkingState.Processing.NewMessageTask,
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
