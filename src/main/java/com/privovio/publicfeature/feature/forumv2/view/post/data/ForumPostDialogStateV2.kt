/*
 * Lists the dialog states of the forum post screen, with None meaning that no dialog is shown.
 * Every case is a singleton object except PostFailed. PostFailed is a data class that holds the
 * throwable of the failure.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.data

sealed class ForumPostDialogStateV2 {
    object None : ForumPostDialogStateV2()

    object ConfirmQuestion : ForumPostDialogStateV2()

    object DiscardPost : ForumPostDialogStateV2()

    object Posting : ForumPostDialogStateV2()

    data class PostFailed(val throwable: Throwable) : ForumPostDialogStateV2()

    object QuestionRules : ForumPostDialogStateV2()

    object PartialImageUploadFailed : ForumPostDialogStateV2()

    object SetExternalStoragePermission : ForumPostDialogStateV2()

    object RequestExternalStoragePermission : ForumPostDialogStateV2()

    object UnavailableAddImage : ForumPostDialogStateV2()

    object UnavailableAddVideo : ForumPostDialogStateV2()

    object NotValidVideoFormat : ForumPostDialogStateV2()
}
