/*
 * Adds or removes an article's bookmark on the server, starting from the state the caller passes
 * in. The stored article changes only after the server call succeeds. A successful add raises a
 * snackbar flag in the UI state, while the other outcomes each send a one-off event.
 */
package com.privovio.publicfeature.feature.forumv2.viewmodel.articledetail

import com.privovio.publicfeature.feature.forumv2.viewmodel.articledetail.data.ForumArticleDetailUiEventV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.common.ArticleActionEventV2
import kotlinx.coroutines.flow.update

suspend fun ForumArticleDetailViewModelV2.toggleBookmarkSuspend(
    isBookmarked: Boolean,
    articleId: Long
) {
    // isBookmarked is the current state, so false leads to an add request.
    if (isBookmarked.not()) {
        val result = forumArticleInteractionModel.bookmarkArticle(articleId)

        result.onSuccess {
            updateArticle {
                it.updateBookmark(isBookmark = true)
            }
            // The snackbar is a state flag rather than an event, and nothing here sets it back to
            // false.
            _uiState.update {
                it.copy(
                    showBookmarkSnackbar = true
                )
            }
        }

        // On failure the article is left as it was, so the shown bookmark still matches the last
        // known server state.
        result.onFailure {
            sendEvent(
                ForumArticleDetailUiEventV2.BookmarkArticleFailed
            )
        }
    } else {
        val result = forumArticleInteractionModel.cancelBookmarkArticle(articleId)

        result.onSuccess {
            updateArticle {
                it.updateBookmark(isBookmark = false)
            }

            sendEvent(
                ForumArticleDetailUiEventV2.ShowToast(ArticleActionEventV2.CancelBookmarkSuccess)
            )
        }

        result.onFailure {
            sendEvent(
                ForumArticleDetailUiEventV2.ShowToast(ArticleActionEventV2.CancelBookmarkFailed)
            )
        }
    }
}
