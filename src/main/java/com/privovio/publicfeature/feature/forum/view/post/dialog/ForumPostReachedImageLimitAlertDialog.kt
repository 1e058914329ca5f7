/*
 * Shows a Material alert dialog, without a title, saying at most five images can be selected.
 * Confirming and dismissing both go to onDismiss, and the caller decides when it appears.
 */
package com.privovio.publicfeature.feature.forum.view.post.dialog

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewLightDark
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun ForumPostReachedImageLimitAlertDialog(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // No title slot is passed, so only the message and the confirm button are drawn.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = onDismiss
            ) {
                Text(
                    text = "確定",
                    style = PublicFeatureTheme.typography.foundationDefault
                )
            }
        },
        modifier = modifier,
        text = {
            Text(
                text = "最多僅能選擇五張印象圖",
                style = PublicFeatureTheme.typography.foundationDefault
            )
        }
    )
}

/**
 * Renders the dialog in light and dark themes for tooling. The empty onDismiss makes the button
 * inert there.
 */
@PreviewLightDark
@Composable
private fun ForumPostReachedImageLimitAlertDialogPreview() {
    PublicFeatureTheme {
        ForumPostReachedImageLimitAlertDialog(
            onDismiss = {}
        )
    }
}
