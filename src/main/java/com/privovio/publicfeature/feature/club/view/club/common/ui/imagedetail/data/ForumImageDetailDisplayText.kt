package com.privovio.publicfeature.feature.club.view.club.common.ui.imagedetail.data

/**
 * Every label is required here. The defaults live in rememberForumImageDetailDisplayText.
 */
data class ForumImageDetailDisplayText(
    val share: String,
    val download: String,
    val permissionDeniedMessage: String,
    val saveSuccess: String,
    val saveFailure: String,
    val explainRequestSavePermissionTitle: String,
    val explainRequestSavePermissionMessage: String,
    val explainRequestSavePermissionCancel: String,
    val explainRequestSavePermissionConfirm: String
)
