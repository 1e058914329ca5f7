/*
 * Models each user action a reply input can emit as one sealed hierarchy, so a handler can match
 * them all exhaustively with a when expression.
 */
package com.privovio.publicfeature.feature.forumv2.view.articledetail.data

sealed class ForumReplyUiActionV2 {

    data object ClickSend : ForumReplyUiActionV2()

    data class ClickPreviewImage(val imageUrl: String) : ForumReplyUiActionV2()

    data class InputReply(val content: String) : ForumReplyUiActionV2()

    data object ClickDeleteImage : ForumReplyUiActionV2()

    data object ClickPickImage : ForumReplyUiActionV2()

    data object ClickCancelReplyComment : ForumReplyUiActionV2()

    /**
     * Reports both gaining and losing focus through one flag.
     */
    data class InputFocusChanged(val hasFocus: Boolean) : ForumReplyUiActionV2()
}
