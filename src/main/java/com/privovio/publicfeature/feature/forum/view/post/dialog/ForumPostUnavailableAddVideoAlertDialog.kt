/*
 * Shows a Material alert with a title and body text from string resources and a single confirm
 * button, styled with PublicFeatureTheme colors and typography. The caller decides when it appears
 * and supplies onDismiss to hide it; a preview renders it inside the theme.
 */
package com.privovio.publicfeature.feature.forum.view.post.dialog

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.publicfeature.feature.forum.R
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

/**
 * 加入影片不可用時 alert dialog
 *
 * @param onDismiss 對話框已被要求關閉
 */
@Composable
fun ForumPostUnavailableAddVideoAlertDialog(onDismiss: () -> Unit, modifier: Modifier = Modifier) {
    // Both the confirm button and a dismiss request (outside tap or back press) call onDismiss.
    // The dialog stays in composition until the caller stops emitting it there.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = onDismiss,
                content = {
                    Text(text = stringResource(R.string.got_it))
                }
            )
        },
        modifier = modifier,
        title = {
            Text(
                text = stringResource(R.string.unable_to_upload_video_at_the_moment),
                color = PublicFeatureTheme.colorScheme.onSurfaceVariant,
                style = PublicFeatureTheme.typography.title18B,
            )
        },
        text = {
            Text(
                text = stringResource(R.string.unable_to_upload_video_text),
                color = PublicFeatureTheme.colorScheme.onSurfaceVariant,
                style = PublicFeatureTheme.typography.baseR,
            )
        },
    )
}

@Preview(showBackground = true)
@Composable
private fun ForumPostUnavailableAddVideoAlertDialogPreview() {
    PublicFeatureTheme {
        // The preview passes a no-op onDismiss, so pressing the button does nothing and the dialog
        // stays visible.
        ForumPostUnavailableAddVideoAlertDialog(
            onDismiss = { }
        )
    }
}
