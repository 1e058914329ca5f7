/*
 * Shows a one-button info dialog saying the chosen video is not in a valid format, delegating
 * layout to ForumInfoDialogV2.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.forumv2.R
import com.privovio.publicfeature.feature.forumv2.view.common.dialog.ForumInfoDialogV2
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun ForumPostNotValidVideoFormatAlertDialogV2(
    onDismiss: () -> Unit,
) {
    // The button uses the generic confirm label, and the caller's onDismiss is forwarded unchanged
    // as the only callback.
    ForumInfoDialogV2(
        title = stringResource(id = R.string.public_feature_feature_forumv2_not_valid_video_format_title),
        message = stringResource(id = R.string.public_feature_feature_forumv2_not_valid_video_format_content),
        buttonText = stringResource(id = R.string.public_feature_feature_forumv2_confirm),
        onDismiss = onDismiss,
    )
}

@Preview
@Composable
private fun ForumPostNotValidVideoFormatAlertDialogV2Preview() {
    // Theme wrapper gives the preview app styling, and the empty lambda keeps taps inert.
    PublicFeatureTheme {
        ForumPostNotValidVideoFormatAlertDialogV2(
            onDismiss = {},
        )
    }
}
