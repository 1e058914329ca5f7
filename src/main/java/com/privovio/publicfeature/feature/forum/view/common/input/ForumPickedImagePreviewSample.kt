/*
 * Shows ForumPickedImagePreview with a fixed image URL and a cancel action that does nothing.
 */
package com.privovio.publicfeature.feature.forum.view.common.input

import androidx.compose.runtime.Composable

@Composable
fun ForumPickedImagePreviewSample() {
    ForumPickedImagePreview(
        imageUrl = "",
        onCancelClick = {}
    )
}
