/*
 * Shows a Material alert dialog saying a video could not be added because its format is invalid
 * and animated-format videos are not supported. The dialog keeps no state. The confirm button and
 * any outside-tap or back dismissal both call the same onDismiss, so the caller hides it by no
 * longer composing it.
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
fun ForumPostNotValidVideoFormatAlertDialog(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Dismissal and confirmation share one callback, so the caller cannot tell whether the user
    // pressed the button or closed the dialog another way.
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
        title = {
            Text(
                text = "無法新增影片",
                style = PublicFeatureTheme.typography.alertDialogTitle
            )
        },
        text = {
            Text(
                text = "影片格式無效，不支援動畫格式的視頻影片新增。",
                style = PublicFeatureTheme.typography.foundationDefault
            )
        }
    )
}

@PreviewLightDark
@Composable
private fun ForumPostNotValidVideoFormatAlertDialogPreview() {
    PublicFeatureTheme {
        ForumPostNotValidVideoFormatAlertDialog(
            onDismiss = {}
        )
    }
}
