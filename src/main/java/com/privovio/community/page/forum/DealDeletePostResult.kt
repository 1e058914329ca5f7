package com.privovio.community.page.forum

import com.privovio.community.variable.forum.CommunityForumPage

private suspend fun ForumViewModel.dealDeletePostResult(result: Result<CommunityForumPage>) {
    val exception = result.exceptionOrNull()
    if (exception != null) {
        _deletePostError.value = exception
    } else {
        // This cannot throw, because the exception was already checked as null above.
        val communityPage = result.getOrThrow()
        forumPageStateFlow.emit(communityPage)
        _deletePostSuccess.value = Unit
    }
}
