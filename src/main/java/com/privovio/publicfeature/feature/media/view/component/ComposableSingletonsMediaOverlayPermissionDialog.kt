/*
 * Renders MediaOverlayPermissionDialog in a preview with a confirm callback that does nothing.
 */
package com.privovio.publicfeature.feature.media.view.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Composable
@Preview
fun MediaOverlayPermissionDialogSample() {
    MediaOverlayPermissionDialog(onConfirm = {})
}
