package com.privovio.community.page.forum

import com.privovio.community.variable.forum.post.ForumPost
import kotlinx.coroutines.CoroutineScope

private suspend fun ForumViewModel.createOrUpdateAnnouncementResult(
    isSuccess: Boolean,
    forumPost: ForumPost
) {
    if (!isSuccess) {
        _createAnnouncementError.value = IllegalStateException("create failed")
        _isLoading.value = false
        return
    }
    _createOrUpdateAnnouncementSuccess.value = Unit
    val list = announcementListStateFlow.value.toMutableList()
    // Insert at index 0 so the newest announcement comes first in both the cache and the emitted
    // list.
    list.add(0, forumPost)
    repository.updateAnnouncementPostCache(list = list)
    announcementListStateFlow.emit(list)
    _isLoading.value = false
}

/**
 * What createOrUpdateAnnouncement runs once the server has answered.
 */
internal fun createOrUpdateAnnouncementBlock(
    isSuccess: Boolean,
    viewModel: ForumViewModel,
    forumPost: ForumPost
): suspend CoroutineScope.() -> Unit = {
    viewModel.createOrUpdateAnnouncementResult(isSuccess, forumPost)
}
