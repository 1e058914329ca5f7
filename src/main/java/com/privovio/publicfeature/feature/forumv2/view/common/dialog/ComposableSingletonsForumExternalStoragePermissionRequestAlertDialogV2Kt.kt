/*
 * Holds one composable lambda that draws the external storage permission alert with empty dismiss
 * and confirm handlers, so neither button acts.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.dialog

import androidx.compose.runtime.Composable

object ComposableSingletonsForumExternalStoragePermissionRequestAlertDialogV2Kt {
    internal var lambda1461296583: @Composable () -> Unit = {
        ForumExternalStoragePermissionRequestAlertDialogV2(
            dismiss = {},
            confirm = {}
        )
    }

}
