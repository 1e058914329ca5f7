package com.privovio.community.page.forum

import com.privovio.community.variable.forum.CommunityForumPage
import kotlinx.coroutines.CoroutineScope

private suspend fun ForumViewModel.dealDeletePostResultOnMain(result: Result<CommunityForumPage>) {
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

/**
 * The block deletePost hands to the repository: the result is handled on the main thread.
 */
internal fun ForumViewModel.deletePostCallback(): suspend (Result<CommunityForumPage>) -> Unit = { result ->
    dealDeletePostResult(result)
}

/**
 * What [ForumViewModel.dealDeletePostResult] runs on the main thread.
 */
@Suppress("UNCHECKED_CAST")
internal fun dealDeletePostResultBlock(
    result: Any?,
    viewModel: ForumViewModel
): suspend CoroutineScope.() -> Unit = {
    viewModel.dealDeletePostResultOnMain(result as Result<CommunityForumPage>)
}
