/*
 * Shows the podcast detail dialog that matches the given state, and passes the dismiss callback on
 * to the overlay-permission dialog.
 */
package com.privovio.publicfeature.feature.media.view.podcast.detail.dialog

import androidx.compose.runtime.Composable
import com.privovio.publicfeature.feature.media.view.component.MediaOverlayPermissionDialog
import com.privovio.publicfeature.feature.media.view.podcast.detail.data.PodcastDetailDialogState

@Composable
internal fun PodcastDetailDialog(
    dialogState: PodcastDetailDialogState,
    onDismiss: () -> Unit
) {

    when (dialogState) {
        // The None state renders nothing, so no dialog appears.
        PodcastDetailDialogState.None -> Unit
        PodcastDetailDialogState.OverlayPermission -> {
            MediaOverlayPermissionDialog(onDismiss)
        }
    }
}
