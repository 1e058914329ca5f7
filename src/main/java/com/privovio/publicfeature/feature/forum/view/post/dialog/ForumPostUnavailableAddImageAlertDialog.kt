/*
 * Shows a Material alert dialog warning that another attachment is already selected and that
 * confirming will replace the previous image, if there is one. The dialog itself replaces nothing.
 * Both the confirm button and outside dismissal only call onDismiss, so any replacement has to
 * happen in the caller's handling of that callback.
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
fun ForumPostUnavailableAddImageAlertDialog(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = onDismiss
            ) {
                // The confirm label reads as OK and uses the default foundation style, while the
                // title below uses the alert title style.
                Text(
                    text = "確定",
                    style = PublicFeatureTheme.typography.foundationDefault
                )
            }
        },
        modifier = modifier,
        title = {
            Text(
                text = "附加欄位選擇過多",
                style = PublicFeatureTheme.typography.alertDialogTitle
            )
        },
        text = {
            Text(
                text = "您已經有一張其它附加欄位選擇，點擊確認後將取代上張圖片(若有)",
                style = PublicFeatureTheme.typography.foundationDefault
            )
        }
    )
}

@PreviewLightDark
@Composable
private fun ForumPostUnavailableAddImageAlertDialogPreview() {
    PublicFeatureTheme {
        ForumPostUnavailableAddImageAlertDialog(
            onDismiss = {}
        )
    }
}
