/*
 * Previews ClickableStocksMessageView in the MessageWorkingState.Error.QuestionNotSupported state,
 * with an empty message, no extra infos and a Vip permission type.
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
private fun PreviewQuestionNotSupported() {
    // isLatest and showFeedbackButtons are both true, so any part of the view that depends on
    // those flags is active in this error state; width and ColorFF252525 background match the
    // other previews.
    ClickableStocksMessageView(
        messageId = "preview-id",
        message = AiChatMessage.ClickableStockMessage(
            extendQuestionList = listOf(),
            clickableStocks = emptyList()
        ),
        workingState = MessageWorkingState.Error.QuestionNotSupported,
        aiChatMessageIcon = AiChatMessageIcon.Talk,
        extraInfos = emptyList(),
        currentPermissionType = AiChatPermissionType.Vip,
        showFeedbackButtons = true,
        isLatest = true,
        onMoreQuestionClicked = {},
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF252525)
    )
}
