/*
 * Renders the comment at one index of items as a lazy-list item. It marks the comment as being
 * replied to, attaches any new sub-comments for its id, and forwards its actions wrapped as
 * CommentAction. A divider follows each comment except the last of comments.
 */
package com.privovio.publicfeature.feature.forum.view.article

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.forum.model.article.Comment
import com.privovio.publicfeature.feature.forum.model.reply.ForumReplyState
import com.privovio.publicfeature.feature.forum.view.article.data.ForumFullArticleUiAction
import com.privovio.publicfeature.feature.forum.view.comment.ForumComment
import com.privovio.publicfeature.feature.forum.view.comment.data.ForumCommentUiAction
import com.privovio.publicfeature.ui.foundation.theme.ColorFF424242

class CommentItemContent(
    private val items: List<Comment>,
    private val replyState: ForumReplyState,
    private val myNewSubCommentsMap: Map<String, List<Comment>>,
    private val onAction: (ForumFullArticleUiAction) -> Unit,
    private val comments: List<Comment>
) {

    @Composable
    fun LazyItemScope.Content(index: Int) {
        val comment: Comment = items[index]
        val commentId = comment.commentId
        // Only an InputtingCommentReply state can mark a comment: a replyState.commentId of "c2"
        // marks just the comment whose id is "c2".
        val isReplying =
            if (replyState is ForumReplyState.InputtingCommentReply) {
                commentId == replyState.commentId
            } else false
        // A comment with no entry in the map gets an empty list.
        val subComments = myNewSubCommentsMap[commentId] ?: listOf()
        ForumComment(
            comment = comment,
            isReplying = isReplying,
            subComments = subComments,
            onAction = { action ->
                val commentAction = if (action is ForumCommentUiAction.ClickMenuInteraction) {
                    // Menu actions are stamped with this item's index in items, so the handler
                    // knows which position the menu came from.
                    action.copy(
                        indexInParent = index
                    )
                } else {
                    action
                }

                onAction(
                    ForumFullArticleUiAction.CommentAction(commentAction)
                )
            }
        )

        // This check compares against comments, not items, by equality, and last() throws if
        // comments is empty.
        if (comment != comments.last()) {
            Divider(color = ColorFF424242)
        }
    }
}
