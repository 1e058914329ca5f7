/*
 * Shows a Material alert dialog saying storage permission is needed to pick images or videos, with
 * one confirm button. It does not open settings or request the permission; it only passes the
 * confirm tap and dismiss request to the caller's lambdas.
 */
package com.privovio.publicfeature.feature.forum.view.common.dialog

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme

@Composable
fun ForumExternalStoragePermissionRequestAlertDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    modifier: Modifier = Modifier
) {
    // There is no dismiss button, so tapping outside or pressing back, which calls onDismiss, is
    // the only way to close the dialog without confirming.
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(
                onClick = onConfirm
            ) {
                Text(text = "確定")
            }
        },
        title = {
            Text(text = "跳轉至系統設定")
        },
        text = {
            Text(text = "此權限用於選擇圖片或影片")
        },
        modifier = modifier
    )
}

@Preview
@Composable
private fun ForumExternalStoragePermissionRequestAlertDialogPreview() {
    PublicFeatureTheme {
        ForumExternalStoragePermissionRequestAlertDialog(
            onDismiss = { },
            onConfirm = {

            }
        )
    }
}
