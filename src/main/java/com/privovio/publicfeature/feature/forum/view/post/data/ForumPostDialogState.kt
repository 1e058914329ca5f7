package com.privovio.publicfeature.feature.forum.view.post.data

/**
 * Only one dialog state is held at a time; None means nothing is shown.
 */
sealed class ForumPostDialogState {
    object None : ForumPostDialogState()
    /**
     * 影片格式不正確
     */
    object NotValidVideoFormat : ForumPostDialogState()
    object ReachedImageLimit : ForumPostDialogState()
    /**
     * Carries the failure cause so the dialog can reflect it.
     */
    data class PostFailed(val throwable: Throwable) : ForumPostDialogState()
    /**
     * requesting permission of external storage to access the image
     */
    object RequestExternalStoragePermission : ForumPostDialogState()
    object SetExternalStoragePermission : ForumPostDialogState()
    object Posting : ForumPostDialogState()
    /**
     * Adding image is unavailable for the user
     */
    object UnavailableAddImage : ForumPostDialogState()
    /**
     * Adding video is unavailable for the user
     */
    object UnavailableAddVideo : ForumPostDialogState()
}
