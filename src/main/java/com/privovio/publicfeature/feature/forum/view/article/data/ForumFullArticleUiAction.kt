/*
 * Wraps article actions, comment actions and list-level events in one sealed hierarchy, so a
 * full-article screen can route all of them through a single handler. ArticleAction and
 * CommentAction nest the inner sealed types instead of repeating their cases.
 */
package com.privovio.publicfeature.feature.forum.view.article.data

import com.privovio.publicfeature.feature.forum.view.comment.data.ForumCommentUiAction

sealed class ForumFullArticleUiAction {

    data class ArticleAction(
        val action: ForumArticleUiAction
    ): ForumFullArticleUiAction()

    data class CommentAction(
        val action: ForumCommentUiAction
    ): ForumFullArticleUiAction()

    /**
     * These two cases carry no data, so each is one shared object that compares by identity.
     */
    object LoadMoreComments: ForumFullArticleUiAction()
    object RefreshContent: ForumFullArticleUiAction()

    data class ScrollList(
        val direction: ScrollDirection
    ): ForumFullArticleUiAction() {
        /**
         * With only two values, a `when` over direction is exhaustive once it handles UP and DOWN.
         */
        enum class ScrollDirection {
            UP,
            DOWN,
        }
    }
}
