package com.privovio.publicfeature.feature.forum.view.reply.data

/**
 * UI actions of the forum reply input.
 */
sealed class ForumReplyUiAction {
    /**
     * Send the reply comment.
     */
    object ClickSend : ForumReplyUiAction()

    /**
     * Pick an image.
     */
    object ClickPickImage : ForumReplyUiAction()

    /**
     * Delete selected image.
     */
    object ClickDeleteImage : ForumReplyUiAction()

    /**
     * Cancel replying to a comment.
     */
    object ClickCancelReplyComment : ForumReplyUiAction()

    /**
     * The input text of the writer has been changed.
     */
    data class InputReply(val content: String) : ForumReplyUiAction()

    /**
     * The focus of the input text field has been changed.
     * @param hasFocus true if the input field has focus.
     */
    data class InputFocusChanged(val hasFocus: Boolean) : ForumReplyUiAction()
}
