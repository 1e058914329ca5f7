/*
 * Shows the forum block confirmation by filling the shared confirm dialog with block title,
 * message, cancel and confirm strings from resources, passing the caller's two callbacks straight
 * through with no state of its own.
 */
package com.privovio.publicfeature.feature.forumv2.view.common.block

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.view.common.dialog.ForumConfirmDialogV2
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
internal fun ForumBlockConfirmDialogV2(
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    ForumConfirmDialogV2(
        title = stringResource(R.string.public_feature_feature_forumv2_block_dialog_title),
        message = stringResource(R.string.public_feature_feature_forumv2_block_dialog_message),
        cancelText = stringResource(R.string.public_feature_feature_forumv2_cancel),
        confirmText = stringResource(R.string.public_feature_feature_forumv2_confirm),
        onConfirm = onConfirm,
        onCancel = onDismiss,
    )
}

@Preview
@Composable
private fun ForumBlockConfirmDialogV2Preview() {
    // Wrapped in the theme so the preview renders styled; the no-op callbacks make both buttons
    // inert.
    PublicFeatureTheme {
        ForumBlockConfirmDialogV2(
            onConfirm = {},
            onDismiss = {},
        )
    }
}
