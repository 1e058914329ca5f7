/*
 * Lays out the comments as keyed lazy-list items, one ForumComment each, with dividers between
 * them. Each comment's actions are wrapped in ForumFullArticleUiAction.CommentAction, and menu
 * clicks are stamped with the item's list position. Reply state and newly added replies are
 * matched to a comment by commentId.
 */
package com.privovio.publicfeature.feature.forum.view.article

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Divider
import androidx.compose.runtime.remember
import com.privovio.publicfeature.feature.forum.model.article.Comment
import com.privovio.publicfeature.feature.forum.model.reply.ForumReplyState
import com.privovio.publicfeature.feature.forum.view.article.data.ForumFullArticleUiAction
import com.privovio.publicfeature.feature.forum.view.comment.ForumComment
import com.privovio.publicfeature.feature.forum.view.comment.data.ForumCommentUiAction
import com.privovio.publicfeature.ui.foundation.theme.ColorFF424242

fun LazyListScope.commentsSection(
    comments: List<Comment>,
    myNewSubCommentsMap: Map<String, List<Comment>>,
    replyState: ForumReplyState,
    onAction: (ForumFullArticleUiAction) -> Unit
) {
    // Keys by commentId, so each item's remembered state follows its comment when the list
    // changes.
    itemsIndexed(
        items = comments,
        key = { _, comment -> comment.commentId }
    ) { commentIndex, comment ->
        val onCommentAction: (ForumCommentUiAction) -> Unit = remember(commentIndex, onAction) {
            { commentAction ->
                val action = when (commentAction) {
                    is ForumCommentUiAction.ClickMenuInteraction -> {
                        // Overwrites the index from the comment view with this item's position, so
                        // the third comment yields index 2.
                        commentAction.copy(index = commentIndex)
                    }
                    else -> commentAction
                }
                onAction(ForumFullArticleUiAction.CommentAction(action))
            }
        }

        ForumComment(
            comment = comment,
            isReplying = replyState is ForumReplyState.InputtingCommentReply &&
                comment.commentId == replyState.commentId,
            myReplyComments = myNewSubCommentsMap[comment.commentId] ?: emptyList(),
            onAction = onCommentAction
        )

        // Compares by equality with the last element, so no divider follows the final comment.
        if (comment != comments.last()) {
            Divider(color = ColorFF424242)
        }
    }
}
