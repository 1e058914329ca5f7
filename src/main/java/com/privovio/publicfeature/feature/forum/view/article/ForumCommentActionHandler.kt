package com.privovio.publicfeature.feature.forum.view.article

import com.privovio.publicfeature.feature.forum.view.article.data.ForumFullArticleUiAction
import com.privovio.publicfeature.feature.forum.view.comment.data.ForumCommentUiAction

/**
 * A wrapper class that processes [ForumCommentUiAction] triggered by UI interactions,
 * and passes it wrapped in [ForumFullArticleUiAction.CommentAction] to the provided [onAction] callback.
 *
 * @property index The index of the comment within the list, attached to menu interaction actions.
 * @property onAction Callback function invoked when a comment-related UI action occurs.
 */
internal class ForumCommentActionHandler(
    private val index: Int,
    private val onAction: (ForumFullArticleUiAction) -> Unit,
) : (ForumCommentUiAction) -> Unit {

    override fun invoke(commentAction: ForumCommentUiAction) {
        onAction(
            ForumFullArticleUiAction.CommentAction(
                when (commentAction) {
                    is ForumCommentUiAction.ClickMenuInteraction -> {
                        // Only menu interactions carry a position, so the handler's index replaces
                        // whatever index the comment UI set.
                        commentAction.copy(index = index)
                    }

                    else -> {
                        // All other actions are forwarded unchanged inside CommentAction.
                        commentAction
                    }
                }
            )
        )
    }
}
