/*
 * Shows an info dialog saying that adding an image is unavailable, with all text from string
 * resources passed to ForumInfoDialogV2. The caller decides when it is shown. The dialog only
 * reports dismissal through onDismiss, and the preview renders it inside PublicFeatureTheme with a
 * no-op callback.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.view.common.dialog.ForumInfoDialogV2
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun ForumPostUnavailableAddImageAlertDialogV2(
    onDismiss: () -> Unit
) {
    // The title and button resources are shared with the video dialog and only the message is
    // image-specific, so editing the shared title changes both dialogs.
    ForumInfoDialogV2(
        title = stringResource(id = R.string.public_feature_feature_forumv2_unavailable_add_image_or_video_title),
        message = stringResource(id = R.string.public_feature_feature_forumv2_unavailable_add_image_content),
        buttonText = stringResource(id = R.string.public_feature_feature_forumv2_i_got_it),
        onDismiss = onDismiss
    )
}

@Preview(showBackground = true)
@Composable
private fun ForumPostUnavailableAddImageAlertDialogV2Preview() {
    PublicFeatureTheme {
        ForumPostUnavailableAddImageAlertDialogV2(
            onDismiss = {}
        )
    }
}
