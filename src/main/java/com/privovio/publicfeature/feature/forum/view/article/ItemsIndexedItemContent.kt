/*
 * Draws one comment row of a lazy list: it takes the comment at the index, marks it selected while
 * a reply to that comment is being typed, attaches the user's new sub-comments, and adds a divider
 * unless the row is the final comment.
 */
package com.privovio.publicfeature.feature.forum.view.article

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.privovio.publicfeature.feature.forum.model.article.Comment
import com.privovio.publicfeature.feature.forum.model.reply.ForumReplyState
import com.privovio.publicfeature.feature.forum.view.comment.ForumComment
import com.privovio.publicfeature.feature.forum.view.article.data.ForumFullArticleUiAction
import com.privovio.publicfeature.ui.foundation.theme.ColorFF424242

class ItemsIndexedItemContent(
    private val items: List<Comment>,
    private val replyState: ForumReplyState,
    private val myNewSubCommentsMap: Map<String, List<Comment>>,
    private val onAction: (ForumFullArticleUiAction) -> Unit,
    private val comments: List<Comment>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        val isSelected =
            replyState is ForumReplyState.InputtingCommentReply && item.commentId == replyState.commentId
        val myNewSubComments = myNewSubCommentsMap[item.commentId] ?: emptyList()

        // Remembered by index and onAction, so recompositions reuse the handler that stamps this
        // index onto menu-click actions.
        val commentOnAction = remember(index, onAction) {
            ForumCommentActionHandler(index, onAction)
        }

        ForumComment(
            comment = item,
            isSelected = isSelected,
            myNewSubComments = myNewSubComments,
            onAction = commentOnAction,
        )

        // The check compares against comments, not items, so the divider is dropped only when this
        // item equals the last element of comments; last() throws if comments is empty.
        if (item != comments.last()) {
            Divider(
                color = ColorFF424242,
            )
        }
    }
}
