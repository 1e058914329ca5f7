/*
 * Shows an info dialog saying that adding a video is unavailable, built from string resources and
 * passed to ForumInfoDialogV2. Showing and hiding belong to the caller, which is told of dismissal
 * through onDismiss. The preview wraps it in PublicFeatureTheme with a no-op callback.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.view.common.dialog.ForumInfoDialogV2
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun ForumPostUnavailableAddVideoAlertDialogV2(
    onDismiss: () -> Unit
) {
    // Only the message resource differs from the image dialog. The title and button text are the
    // same shared resources.
    ForumInfoDialogV2(
        title = stringResource(id = R.string.public_feature_feature_forumv2_unavailable_add_image_or_video_title),
        message = stringResource(id = R.string.public_feature_feature_forumv2_unavailable_add_video_content),
        buttonText = stringResource(id = R.string.public_feature_feature_forumv2_i_got_it),
        onDismiss = onDismiss
    )
}

@Preview(showBackground = true)
@Composable
private fun ForumPostUnavailableAddVideoAlertDialogV2Preview() {
    PublicFeatureTheme {
        ForumPostUnavailableAddVideoAlertDialogV2(
            onDismiss = {}
        )
    }
}
