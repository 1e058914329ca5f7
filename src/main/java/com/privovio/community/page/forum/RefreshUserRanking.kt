/*
 * Passes a refreshed ranking page to the view model's result handler after putting the current
 * user's author profile URL into its header.
 */
package com.privovio.community.page.forum

import com.privovio.community.variable.forum.CommunityForumPage

private suspend fun ForumViewModel.refreshUserRanking(result: Result<CommunityForumPage>) {
    val dealResult = getDealResult()
    dealResult(
        result.map {
            val authorProfileUrl = user.author.profileUrl
            it.copy(
                header = it.header.copy(profileImageUrl = authorProfileUrl)
            )
        }
    )
}

/**
 * The block refreshUserRanking hands to the repository.
 */
internal fun ForumViewModel.refreshUserRankingCallback(): suspend (Result<CommunityForumPage>) -> Unit = { result ->
    refreshUserRanking(result)
}
