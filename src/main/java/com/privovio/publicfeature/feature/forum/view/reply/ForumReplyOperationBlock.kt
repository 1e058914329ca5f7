/*
 * Renders the bottom action row of the reply list: a photo-picker button, a text field that fills
 * the leftover width, and a send button. The block holds no state of its own. Text, the
 * picked-image flag and the send flag all come from the caller, and every user action goes back
 * through a callback. The field shows inputText as given. Two previews show an empty state and a
 * ready-to-send state.
 */
package com.privovio.publicfeature.feature.forum.view.reply

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import com.privovio.publicfeature.feature.forum.view.common.input.ForumInputTextField
import com.privovio.publicfeature.feature.forum.view.common.input.ForumPickPhotoButton
import com.privovio.publicfeature.feature.forum.view.common.input.ForumSendButton
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 回覆列表底部的操作列，包含挑選圖片按鈕、輸入框、傳送按鈕。
 *
 * @param hasPickedImage 是否已挑選圖片
 * @param inputText 輸入框文字
 * @param canSend 是否可傳送
 * @param onClickPickImage 點擊挑選圖片按鈕
 * @param onInputTextChange 輸入框變更
 * @param onInputFocusChange 輸入框焦點變更
 * @param onClickSend 點擊傳送
 * @param modifier 修飾符
 * @param inputFocusRequester 輸入框的焦點請求器
 */
@Composable
fun ForumReplyOperationBlock(
    hasPickedImage: Boolean,
    inputText: String,
    canSend: Boolean,
    onClickPickImage: () -> Unit,
    onInputTextChange: (String) -> Unit,
    onInputFocusChange: (Boolean) -> Unit,
    onClickSend: () -> Unit,
    modifier: Modifier = Modifier,
    inputFocusRequester: FocusRequester = remember { FocusRequester() },
) {
    // The full-width and padding modifiers are chained after the caller's modifier, so they apply
    // on top of whatever the caller passes in.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // hasImage only changes how the button looks. Picking an image is left entirely to
        // onClickPickImage.
        ForumPickPhotoButton(
            hasImage = hasPickedImage,
            onClick = onClickPickImage,
        )
        // weight(1f) gives the field whatever width remains after both buttons and the two 10.dp
        // gaps. The default focus requester is remembered per composition, so a caller that wants
        // to move focus itself must pass its own.
        ForumInputTextField(
            value = inputText,
            focusRequester = inputFocusRequester,
            onValueChange = onInputTextChange,
            onFocusChange = onInputFocusChange,
            modifier = Modifier.weight(1f),
        )
        // Send is enabled only by canSend. This block never derives it from inputText or
        // hasPickedImage.
        ForumSendButton(
            enabled = canSend,
            onClick = onClickSend,
        )
    }
}

// --- Previews ---

@ForumPreviewSurface
@Composable
private fun ForumReplyOperationBlockDefaultPreview() {
    PublicFeatureTheme {
        // Empty text with no image and sending disabled.
        ForumReplyOperationBlock(
            hasPickedImage = false,
            inputText = "",
            canSend = false,
            onClickPickImage = {},
            onInputTextChange = {},
            onInputFocusChange = {},
            onClickSend = {},
        )
    }
}

@ForumPreviewSurface
@Composable
private fun ForumReplyOperationBlockSendPreview() {
    PublicFeatureTheme {
        // Text plus a picked image, with sending enabled.
        ForumReplyOperationBlock(
            hasPickedImage = true,
            inputText = "這裡是要回覆的內容",
            canSend = true,
            onClickPickImage = {},
            onInputTextChange = {},
            onInputFocusChange = {},
            onClickSend = {},
        )
    }
}
