/*
 * Supplies two composable lambdas that render ForumReplyOperationBlock with every callback left
 * empty. The two calls differ only in inputtingText and the two visibility flags.
 */
package com.privovio.publicfeature.feature.forum.view.reply

import androidx.compose.runtime.Composable

object ComposableSingletonsForumReplyOperationBlockKt {

    /**
     * Empty inputtingText with imageVisible and submitButtonVisible both false.
     */
    internal val lambda1: @Composable () -> Unit = {
        ForumReplyOperationBlock(
            imageVisible = false,
            inputtingText = "",
            submitButtonVisible = false,
            onCloseClick = {},
            onEmojiClick = {},
            onImageClick = {},
            onReplySubmitClick = {}
        )
    }

    /**
     * Sample text with imageVisible and submitButtonVisible both true. The flags change together
     * with the text, so neither lambda pairs text with a hidden submit button.
     */
    internal val lambda2: @Composable () -> Unit = {
        ForumReplyOperationBlock(
            imageVisible = true,
            inputtingText = "希望漲漲漲漲漲不停，錢錢賺賺賺賺賺到飽~ˊˇˋ",
            submitButtonVisible = true,
            onCloseClick = {},
            onEmojiClick = {},
            onImageClick = {},
            onReplySubmitClick = {}
        )
    }
}
