/*
 * Follows or unfollows an article's author on the server, depending on the follow state of the
 * author passed in. If the call succeeds, it flips isFollowing on the author stored in the
 * article. Every outcome, success or failure, ends with a toast event naming that action and
 * result.
 */
package com.privovio.publicfeature.feature.forumv2.viewmodel.articledetail

import com.privovio.publicfeature.feature.forumv2.model.article.AuthorV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.articledetail.data.ForumArticleDetailUiEventV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.common.ArticleActionEventV2

suspend fun ForumArticleDetailViewModelV2.toggleFollowSuspend(
    author: AuthorV2
) {
    // The direction comes from the passed author, not from the article held in state, so the
    // caller must pass the author's current state.
    if (author.isFollowing.not()) {
        val result = forumUserInteractionModel.followUser(memberId = author.memberId)
        result.onSuccess {
            // The copy starts from the author already in state rather than the argument, so only
            // isFollowing changes and any other fields stay as stored.
            updateArticle { originArticle ->
                originArticle.updateAuthor(
                    newAuthor = originArticle.author.copy(
                        isFollowing = true
                    )
                )
            }

            sendEvent(
                ForumArticleDetailUiEventV2.ShowToast(ArticleActionEventV2.FollowSuccess)
            )
        }

        // A failed follow leaves the article untouched and only reports the failure.
        result.onFailure {
            sendEvent(
                ForumArticleDetailUiEventV2.ShowToast(ArticleActionEventV2.FollowFailed)
            )
        }
    } else {
        // The unfollow path mirrors the follow path, keyed by the same memberId.
        val result = forumUserInteractionModel.unfollowUser(memberId = author.memberId)

        result.onSuccess {
            updateArticle { originArticle ->
                originArticle.updateAuthor(
                    newAuthor = originArticle.author.copy(
                        isFollowing = false
                    )
                )
            }

            sendEvent(
                ForumArticleDetailUiEventV2.ShowToast(ArticleActionEventV2.UnfollowSuccess)
            )
        }

        result.onFailure {
            sendEvent(
                ForumArticleDetailUiEventV2.ShowToast(ArticleActionEventV2.UnfollowFailed)
            )
        }
    }
}
