/*
 * Hands a forum page result to the view model's flows on the main thread; the flag fixed in
 * dealResultBlock decides whether the page feeds the announcement list or the forum page.
 */
package com.privovio.community.page.forum

import com.privovio.community.source.CommunityError
import com.privovio.community.variable.forum.CommunityForumPage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun ForumViewModel.dealResult(
    result: Result<CommunityForumPage>,
    isAnnouncement: Boolean
) = withContext(Dispatchers.Main) {
    val exception = result.exceptionOrNull()
    if (exception != null) {
        // Only a CommunityError reaches _error; any other failure is dropped and no flow emits.
        if (exception is CommunityError) {
            _error.value = exception
        }
    } else {
        val communityPage = result.getOrThrow()

        if (isAnnouncement) {
            // Announcements keep only the page's posts, not the rest of the page.
            announcementListStateFlow.emit(communityPage.posts)
        } else {
            forumPageStateFlow.emit(communityPage)
        }
    }
}

/**
 * The block a forum request hands its page to: it goes to [dealResult] with the given kind.
 */
internal fun dealResultBlock(
    isAnnouncement: Boolean,
    viewModel: ForumViewModel
): suspend (Result<CommunityForumPage>) -> Unit = { result ->
    viewModel.dealResult(result, isAnnouncement)
}
