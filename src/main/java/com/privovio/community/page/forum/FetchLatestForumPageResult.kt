package com.privovio.community.page.forum

import com.privovio.community.variable.forum.CommunityForumPage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ForumViewModel.fetchLatestForumPageResult(result: Result<CommunityForumPage>) {
    getDealResult()(result)
    // Runs only after the result has been handled, and on the main dispatcher.
    withContext(Dispatchers.Main) {
        fetchLatestForumPageOnMain()
    }
}

/**
 * The block fetchLatestForumPage hands to the repository.
 */
internal fun ForumViewModel.fetchLatestForumPageCallback(): suspend (Result<CommunityForumPage>) -> Unit = { result ->
    fetchLatestForumPageResult(result)
}

/**
 * The latest page has been handled: loading ends.
 */
internal fun ForumViewModel.fetchLatestForumPageOnMain() {
    _isLoading.value = false
}
