/*
 * Shows a dialog that asks the user to allow external storage access, built on
 * ForumConfirmDialogV2 with localized title, message and button texts. The message names the
 * running app, and both callbacks go straight through as the dialog's cancel and confirm actions.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun ForumExternalStoragePermissionRequestAlertDialogV2(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // Reads the app's label resource id from the current Context, so the message can show the
    // app's localized name.
    val appName = stringResource(LocalContext.current.applicationInfo.labelRes)
    val title = stringResource(R.string.public_feature_feature_forumv2_external_storage_permission_title)
    val content =
        stringResource(R.string.public_feature_feature_forumv2_external_storage_permission_content, appName)
    // A dismiss is routed to the cancel button.
    ForumConfirmDialogV2(
        title = title,
        message = content,
        cancelText = stringResource(id = R.string.public_feature_feature_forumv2_cancel),
        confirmText = stringResource(id = R.string.public_feature_feature_forumv2_i_got_it),
        onCancel = onDismiss,
        onConfirm = onConfirm
    )
}

@Preview
@Composable
private fun ForumExternalStoragePermissionRequestAlertDialogV2Preview() {
    PublicFeatureTheme {
        ForumExternalStoragePermissionRequestAlertDialogV2(
            onDismiss = {},
            onConfirm = {}
        )
    }
}
