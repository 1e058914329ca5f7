/*
 * Keeps one composable lambda that renders the storage permission request dialog with no-op
 * confirm and dismiss handlers.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.dialog

import androidx.compose.runtime.Composable

object ComposableSingletonsForumExternalStoragePermissionRequestAlertDialogV2 {
    internal val permissionRequestDialogLambda: @Composable () -> Unit = {
        ForumExternalStoragePermissionRequestAlertDialogV2(
            onDismiss = {},
            onConfirm = {}
        )
    }
}
