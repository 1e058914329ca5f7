/*
 * Submits a vote as an Article.Vote state through UpdateForumUserModifyStateUseCase. On success it
 * reloads the whole list with refresh(), so counts come from the fresh data. On failure it sends a
 * VoteFailed toast event instead.
 */
package com.privovio.publicfeature.feature.forumv2.viewmodel.articlelist

import com.privovio.publicfeature.domain.usecase.forum.modify.UpdateForumUserModifyStateUseCase
import com.privovio.publicfeature.feature.forumv2.viewmodel.articlelist.data.ForumArticleListUiEventV2
import com.privovio.publicfeature.feature.forumv2.viewmodel.common.ArticleActionEventV2

internal suspend fun ForumArticleListViewModelV2.sendVote(articleId: Long, optionIndex: Int) {
    // optionIndex is passed straight through with no range check here.
    val state = UpdateForumUserModifyStateUseCase.State.Article.Vote(
        articleId = articleId,
        optionId = optionIndex
    )
    updateForumUserModifyStateUseCase(state)
        .onSuccess {
            // Refresh the list
            refresh()
        }
        .onFailure {
            _uiEvent.send(
                ForumArticleListUiEventV2.ShowToast(
                    ArticleActionEventV2.VoteFailed
                )
            )
        }
}
