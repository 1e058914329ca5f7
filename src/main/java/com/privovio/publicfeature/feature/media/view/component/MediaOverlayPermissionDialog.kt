/*
 * Shows a prompt asking for the overlay permission that the floating player needs, and opens this
 * app's page in the system overlay settings. The caller owns visibility through onDismiss, which
 * both closing paths call, and a preview renders the dialog inside the app theme.
 */
package com.privovio.publicfeature.feature.media.view.component

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.privovio.publicfeature.feature.media.R
import com.privovio.publicfeature.ui.foundation.component.dialog.PublicFeatureCommonDialog
import com.privovio.publicfeature.ui.foundation.theme.PublicFeatureTheme
import com.privovio.publicfeature.ui.foundation.theme.ThemeType

/**
 * 懸浮播放器需要「顯示在其他應用程式上層」權限的提示 dialog。
 *
 * 按下確認後先關閉 dialog，再開啟系統的懸浮權限設定頁。
 */
@Composable
internal fun MediaOverlayPermissionDialog(onDismiss: () -> Unit) {
    val context = LocalContext.current
    // The result callback is empty, so nothing here reacts when the user comes back from the
    // settings screen.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { }
    // Back presses or outside taps reach the same onDismiss as confirm, so the caller hides the
    // dialog the same way in both cases.
    PublicFeatureCommonDialog(
        onDismissRequest = onDismiss,
        text = stringResource(R.string.public_feature_feature_media_overlay_permission_message),
        confirmText = stringResource(R.string.public_feature_feature_media_overlay_permission_confirm),
        onConfirmClick = {
            onDismiss()
            val intent = Intent(
                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:${context.packageName}")
            )
            launcher.launch(intent)
        }
    )
}

@Preview(showBackground = true)
@Composable
private fun MediaOverlayPermissionDialogPreview() {
    // The no-op onDismiss keeps the preview static.
    PublicFeatureTheme(themeType = ThemeType.ChipK) {
        MediaOverlayPermissionDialog(onDismiss = { })
    }
}
