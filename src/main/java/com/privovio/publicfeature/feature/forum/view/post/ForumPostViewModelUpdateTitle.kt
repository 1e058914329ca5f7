/*
 * Stores the typed title in UI state, or emits TitleOverflow when the input is too long.
 */
package com.privovio.publicfeature.feature.forum.view.post

import com.privovio.publicfeature.feature.forum.view.post.data.ForumPostUiEvent
import kotlinx.coroutines.flow.update

internal suspend fun ForumPostViewModel.updateTitle(inputTitle: String) {
    // A 30-character title is accepted, while 31 characters leaves the stored title unchanged.
    if (inputTitle.length > 30) {
        _uiEvent.emit(ForumPostUiEvent.TitleOverflow)
    } else {
        _uiState.update { state ->
            state.copy(
                postContent = state.postContent.copy(title = inputTitle)
            )
        }
    }
}
