/*
 * Models the state of reply input. Pending holds no input and reports empty content and a null
 * image. The two inputting states target either an article by numeric id or a comment by string id
 * with its author's name.
 */
package com.privovio.publicfeature.feature.forum.model.reply

sealed class ForumReplyState {

    abstract val content: String
    abstract val image: String?

    object Pending : ForumReplyState() {
        override val content: String
            get() = ""
        override val image: String?
            get() = null
    }

    data class InputtingArticleReply(
        val articleId: Long,
        override val content: String,
        override val image: String?,
    ) : ForumReplyState()

    data class InputtingCommentReply(
        val commentId: String,
        val commentAuthorName: String,
        override val content: String,
        override val image: String?,
    ) : ForumReplyState()
}
