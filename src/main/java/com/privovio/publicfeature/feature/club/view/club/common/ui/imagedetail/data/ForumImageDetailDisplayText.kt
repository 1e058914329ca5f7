/*
 * Groups the labels and messages for the image detail screen: share, download, save results, and
 * the dialog that explains the storage permission request. The composable builder gives every
 * field a default string and remembers the built object keyed on all nine arguments.
 * Recompositions with unchanged text reuse the same instance, and a change to any one argument
 * builds a new one.
 */
package com.privovio.publicfeature.feature.club.view.club.common.ui.imagedetail.data

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * As a data class, it compares by all nine strings, so two instances with identical text are
 * equal.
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

@Composable
fun rememberForumImageDetailDisplayText(
    share: String ="分享",
    download: String = "下載",
    permissionDeniedMessage: String = "未授權",
    saveSuccess: String = "",
    saveFailure: String = "儲存失敗",
    explainRequestSavePermissionTitle: String = "為什麼需要權限",
    explainRequestSavePermissionMessage: String = "因為儲存圖片需要您提供外部儲存空間的寫入權限，應用程式才可以下載相關檔案到您的手機中。",
    explainRequestSavePermissionCancel: String = "取消",
    explainRequestSavePermissionConfirm: String = "授予權限"
): ForumImageDetailDisplayText {
    return remember(
        share,
        download,
        permissionDeniedMessage,
        saveSuccess,
        saveFailure,
        explainRequestSavePermissionTitle,
        explainRequestSavePermissionMessage,
        explainRequestSavePermissionCancel,
        explainRequestSavePermissionConfirm
    ) {
        ForumImageDetailDisplayText(
            share = share,
            download = download,
            permissionDeniedMessage = permissionDeniedMessage,
            saveSuccess = saveSuccess,
            saveFailure = saveFailure,
            explainRequestSavePermissionTitle = explainRequestSavePermissionTitle,
            explainRequestSavePermissionMessage = explainRequestSavePermissionMessage,
            explainRequestSavePermissionCancel = explainRequestSavePermissionCancel,
            explainRequestSavePermissionConfirm = explainRequestSavePermissionConfirm
        )
    }
}
