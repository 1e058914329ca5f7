/*
 * Models the reply input as a sealed state: Pending carries an empty draft, while the two
 * inputting cases hold the draft text and optional image together with the article or comment
 * being answered.
 */
package com.privovio.publicfeature.feature.forumv2.model.reply

import androidx.compose.runtime.Stable

@Stable
sealed class ForumReplyStateV2 {

    abstract val content: String

    abstract val image: String?

    object Pending : ForumReplyStateV2() {

        override val content: String = ""

        override val image: String? = null
    }

    data class InputtingArticleReply(
        val articleId: Long,
        override val content: String,
        override val image: String?
    ) : ForumReplyStateV2()

    data class InputtingCommentReply(
        val commentId: String,
        val commentAuthorName: String,
        override val content: String,
        override val image: String?
    ) : ForumReplyStateV2()
}
