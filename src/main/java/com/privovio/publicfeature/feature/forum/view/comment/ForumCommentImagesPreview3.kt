/*
 * Renders ForumCommentImages in the Android Studio preview with three sample image URLs and a
 * click handler that does nothing.
 */
package com.privovio.publicfeature.feature.forum.view.comment

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun ForumCommentImagesPreview3() {
    val imageUrls = getPreviewImages(3)
    ForumCommentImages(
        imageUrls = imageUrls,
        onImageClick = {}
    )
}
