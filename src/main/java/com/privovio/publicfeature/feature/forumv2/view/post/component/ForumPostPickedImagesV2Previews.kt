/*
 * Previews ForumPostPickedImagesV2 with lists of one, five and twenty images, each built by
 * getPreviewImages. The three counts let the layout be checked from a single item up to a long
 * list. The remove and image-click callbacks do nothing.
 */
package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun ForumPostPickedImagesV2OneImagePreview() {
    val images = getPreviewImages(1)
    ForumPostPickedImagesV2(
        images = images,
        onRemoveClick = {},
        onImageClick = {}
    )
}

@Preview
@Composable
private fun ForumPostPickedImagesV2FiveImagesPreview() {
    val images = getPreviewImages(5)
    ForumPostPickedImagesV2(
        images = images,
        onRemoveClick = {},
        onImageClick = {}
    )
}

@Preview
@Composable
private fun ForumPostPickedImagesV2TwentyImagesPreview() {
    // Twenty is the largest count among these previews.
    val images = getPreviewImages(20)
    ForumPostPickedImagesV2(
        images = images,
        onRemoveClick = {},
        onImageClick = {}
    )
}
