/*
 * Previews ClickableStocksMessageView in the MessageWorkingState.Error.UnexpectedError state,
 * built from a plain Throwable carrying the text "error", with an empty message, no extra infos
 * and a Vip permission type.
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
 * The function is private, so it is reachable only within this file; showBackground = true makes
 * the preview renderer paint a default background behind it.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewUnexpectedError() {
    // Of these previews, this is the one with showFeedbackButtons set to false, and isLatest is
    // false as well, so it exercises the error view with both flags off.
    ClickableStocksMessageView(
        messageId = "preview-id",
        message = AiChatMessage.ClickableStockMessage(
            extendQuestionList = listOf(),
            clickableStocks = emptyList()
        ),
        workingState = MessageWorkingState.Error.UnexpectedError(Throwable("error")),
        aiChatMessageIcon = AiChatMessageIcon.Talk,
        extraInfos = emptyList(),
        currentPermissionType = AiChatPermissionType.Vip,
        showFeedbackButtons = false,
        isLatest = false,
        onMoreQuestionClicked = {},
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorFF252525)
    )
}
