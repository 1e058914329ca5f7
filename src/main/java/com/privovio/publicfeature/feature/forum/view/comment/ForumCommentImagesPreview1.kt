/*
 * Renders ForumCommentImages in the Android Studio preview with a single sample image URL; image
 * clicks do nothing here.
 */
package com.privovio.publicfeature.feature.forum.view.comment

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun ForumCommentImagesPreview1() {
    val imageUrls = getPreviewImages(1)
    ForumCommentImages(
        imageUrls = imageUrls,
        onImageClick = {}
    )
}
