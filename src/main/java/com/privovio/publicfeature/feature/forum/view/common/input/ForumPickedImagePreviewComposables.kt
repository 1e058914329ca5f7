/*
 * Shows ForumPickedImagePreview in a design-time preview, passing a fixed uri and a cancel
 * callback that does nothing.
 */
package com.privovio.publicfeature.feature.forum.view.common.input

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
@Composable
private fun ForumPickedImagePreviewPreview() {
    ForumPickedImagePreview(
        uri = "",
        onCancelClick = {}
    )
}
