package com.privovio.publicfeature.feature.forumv2.view.post.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@Preview
@Composable
private fun ForumPostImageBrowserV2ThreeImagesPreview() {
    val images = listOf(
        "https://example.com/image1.jpg",
        "https://example.com/image2.jpg",
        "https://example.com/image3.jpg"
    )
    // An initialIndex of 1 opens on the middle of three images, so an image sits on either side.
    ForumPostImageBrowserV2(
        images = images,
        initialIndex = 1,
        onClose = {},
        onDelete = {}
    )
}

@Preview
@Composable
private fun ForumPostImageBrowserV2SingleImagePreview() {
    val images = listOf(
        "https://example.com/image1.jpg"
    )
    // With a single image, initialIndex 0 is the only index inside the list.
    ForumPostImageBrowserV2(
        images = images,
        initialIndex = 0,
        onClose = {},
        onDelete = {}
    )
}
