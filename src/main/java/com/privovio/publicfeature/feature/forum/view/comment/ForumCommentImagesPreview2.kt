/*
 * Renders ForumCommentImages in the Android Studio preview with two sample image URLs and an empty
 * click handler.
 */
package com.privovio.publicfeature.feature.forum.view.comment

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun ForumCommentImagesPreview2() {
    val imageUrls = getPreviewImages(2)
    ForumCommentImages(
        imageUrls = imageUrls,
        onImageClick = {}
    )
}
