/*
 * Holds two composable lambdas that render ForumReplyOperationBlock in opposite states, and every
 * callback is a no-op, so clicks in either sample change nothing.
 */
package com.privovio.publicfeature.feature.forum.view.reply

import androidx.compose.runtime.Composable

/**
 * Send button disabled, empty text and emoji status off.
 */
internal val forumReplyOperationBlockDefault: @Composable () -> Unit = {
    ForumReplyOperationBlock(
        isSendButtonEnabled = false,
        inputtingText = "",
        isInputEmojiStatus = false,
        onInputEmojiStatusChanged = {},
        on1DLeftButtonClick = {},
        on1DRightButtonClick = {},
        onSendButtonClick = {}
    )
}

/**
 * Send button enabled, with sample text and emoji status on.
 */
internal val forumReplyOperationBlockEnabled: @Composable () -> Unit = {
    ForumReplyOperationBlock(
        isSendButtonEnabled = true,
        inputtingText = "希望漲漲漲漲漲不停，錢錢賺賺賺賺賺到飽~ˊˇˋ",
        isInputEmojiStatus = true,
        onInputEmojiStatusChanged = {},
        on1DLeftButtonClick = {},
        on1DRightButtonClick = {},
        onSendButtonClick = {}
    )
}
