/*
 * Picks the dialog to show from the given state: None shows nothing, and OverlayPermission shows
 * the overlay-permission dialog with the caller's dismiss callback.
 */
package com.privovio.publicfeature.feature.media.view.video.detail.dialog

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.media.view.component.MediaOverlayPermissionDialog
import com.privovio.publicfeature.feature.media.view.video.detail.data.VideoDetailDialogState

/**
 * 影片詳情彈窗 Composable
 */
@Composable
fun VideoDetailDialog(
    dialogState: VideoDetailDialogState,
    onDismiss: () -> Unit
) {
    when (dialogState) {
        VideoDetailDialogState.None -> {
            // 不顯示任何彈窗
        }
        VideoDetailDialogState.OverlayPermission -> {
            // This composable never changes the state itself, so the dialog stays on screen until
            // the caller passes a state other than OverlayPermission.
            MediaOverlayPermissionDialog(onDismiss = onDismiss)
        }
    }
}
