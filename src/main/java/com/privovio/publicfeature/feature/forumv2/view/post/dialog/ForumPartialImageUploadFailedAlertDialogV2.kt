/*
 * Shows a one-button info dialog saying that some images failed to upload, handing layout and the
 * dismiss callback straight to ForumInfoDialogV2.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.view.common.dialog.ForumInfoDialogV2
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun ForumPartialImageUploadFailedAlertDialogV2(
    onDismiss: () -> Unit,
) {
    // Title, message and button label are resolved from string resources during composition, so
    // they follow the current locale.
    ForumInfoDialogV2(
        title = stringResource(id = R.string.public_feature_feature_forumv2_partial_image_upload_failed_title),
        message = stringResource(id = R.string.public_feature_feature_forumv2_partial_image_upload_failed_message),
        buttonText = stringResource(id = R.string.public_feature_feature_forumv2_i_got_it),
        onDismiss = onDismiss,
    )
}

@Preview
@Composable
private fun ForumPartialImageUploadFailedAlertDialogV2Preview() {
    // The preview uses PublicFeatureTheme to match app styling, and its empty onDismiss makes taps
    // do nothing.
    PublicFeatureTheme {
        ForumPartialImageUploadFailedAlertDialogV2(
            onDismiss = {},
        )
    }
}
