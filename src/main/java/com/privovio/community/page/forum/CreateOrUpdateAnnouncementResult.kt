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
    // An updated post leaves its old copy out. Insert at index 0 so the newest announcement comes
    // first in both the cache and the emitted list.
    val list = announcementListStateFlow.value.filter { it.id != forumPost.id }.toMutableList()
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
