package com.privovio.publicfeature.feature.forumv2.view.articledetail

import com.privovio.publicfeature.feature.forumv2.viewmodel.articledetail.data.ForumArticleDetailUiStateV2
import kotlinx.coroutines.delay

/**
 * Auto-dismiss the bookmark snackbar after 3 seconds.
 *
 * @param uiState Readonly view-model state; only [ForumArticleDetailUiStateV2.showBookmarkSnackbar] controls the timer.
 * @param onDismissBookmarkSnackbar Callback invoked when the 3-second window elapses.
 */
private suspend fun dismissBookmarkSnackbarAfterDelay(
    uiState: ForumArticleDetailUiStateV2,
    onDismissBookmarkSnackbar: () -> Unit
) {
    // When the snackbar is hidden this returns at once, so no timer runs.
    if (uiState.showBookmarkSnackbar) {
        delay(3000L)
        // Skipped if the coroutine is cancelled during the wait.
        onDismissBookmarkSnackbar()
    }
}
